package app.feed.holders;

import app.progress.UserProgress;

import h.a.j0.n_2;

/**
 * True when the progress has the "completed" or "failed" state.
 */
public final class CompletedOrFailedPredicate implements n_2 {
    public static final CompletedOrFailedPredicate INSTANCE = new CompletedOrFailedPredicate();

    @Override
    public boolean a(Object obj) {
        UserProgress d2 = (UserProgress) obj;
        return d2.hasState("completed") || d2.hasState("failed");
    }
}
