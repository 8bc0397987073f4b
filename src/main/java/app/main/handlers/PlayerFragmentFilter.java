/*
 * Maps a Fragment to TRUE exactly when it is a VideoDetailFragment or a subclass of it. A null
 * fragment gives FALSE, since instanceof is false for null.
 */
package app.main.handlers;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.ui.detail.VideoDetailFragment;

import h.a.j0.g_2;

public final class PlayerFragmentFilter implements g_2 {
    public static final PlayerFragmentFilter INSTANCE = new PlayerFragmentFilter();

    @Override
    public final Object apply(Object obj) {
        Fragment fragment = (Fragment) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return Boolean.valueOf(fragment instanceof VideoDetailFragment);
    }
}
