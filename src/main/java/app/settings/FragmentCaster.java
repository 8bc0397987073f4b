/*
 * Casts its argument, a Fragment, to VideoPlaybackFragment; any other fragment type throws
 * ClassCastException, so callers filter first.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import app.playback.ui.VideoPlaybackFragment;

public final class FragmentCaster implements h.a.j0.g_2 {
    public static final FragmentCaster instance = new FragmentCaster();

    @Override
    public final Object apply(Object obj) {
        return (VideoPlaybackFragment) ((Fragment) obj);
    }
}
