/*
 * Stateless shared test that returns true only for VideoHeaderFragment instances, subclasses
 * included. Null returns false, and non-Fragment arguments throw ClassCastException.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

import app.playback.pager.VideoHeaderFragment;

public final class PlayerFragmentPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof VideoHeaderFragment;
    }

    public static final PlayerFragmentPredicate INSTANCE = new PlayerFragmentPredicate();
}
