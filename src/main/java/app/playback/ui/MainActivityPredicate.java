package app.playback.ui;

import com.prinorix.ui.CODESMainActivity;

import d.n.b.d_2;

/**
 * Keeps only CODESMainActivity instances so MainActivityMapper's cast cannot fail.
 */
public final class MainActivityPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final d_2 activity = (d_2) value;
        return activity instanceof CODESMainActivity;
    }

    public static final MainActivityPredicate INSTANCE = new MainActivityPredicate();
}
