/*
 * Stateless shared test that returns true only when the activity is a CODESMainActivity, the type
 * MainActivityMapper casts to; null returns false.
 */
package app.playback.ui;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

public final class MainActivityPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final FragmentActivity activity = (FragmentActivity) value;
        return activity instanceof CODESMainActivity;
    }

    public static final MainActivityPredicate INSTANCE = new MainActivityPredicate();
}
