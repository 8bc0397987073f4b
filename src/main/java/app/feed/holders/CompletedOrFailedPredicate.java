package app.feed.holders;

import app.progress.UserProgress;

import h.a.j0.n_2;

/**
 * True when the progress has the "completed" or "failed" state; the itemWidth read does not affect
 * the result.
 */
public final class CompletedOrFailedPredicate implements n_2 {
    public static final CompletedOrFailedPredicate INSTANCE = new CompletedOrFailedPredicate();

    @Override
    public boolean a(Object obj) {
        UserProgress d2 = (UserProgress) obj;
        int itemWidth = ProgressShelfView.itemWidth;
        return d2.hasState("completed") || d2.hasState("failed");
    }
}
