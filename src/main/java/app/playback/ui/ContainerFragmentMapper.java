/*
 * Stateless shared mapper casting a Fragment to VideoPlaybackFragment; the result is exposed only
 * as Object.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

public final class ContainerFragmentMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object value) {
        return (VideoPlaybackFragment) ((Fragment) value);
    }

    public static final ContainerFragmentMapper INSTANCE = new ContainerFragmentMapper();
}
