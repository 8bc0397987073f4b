/*
 * Stateless shared test that returns true only for PortraitVideoHeaderFragment instances, matching
 * what ItemFragmentMapper casts to; null returns false.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.pager.PortraitVideoHeaderFragment;

public final class ItemFragmentPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof PortraitVideoHeaderFragment;
    }

    public static final ItemFragmentPredicate INSTANCE = new ItemFragmentPredicate();
}
