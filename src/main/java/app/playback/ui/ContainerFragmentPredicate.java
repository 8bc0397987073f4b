/*
 * Stateless shared test that returns true only for VideoPlaybackFragment instances, the ones
 * ContainerFragmentMapper can cast; null returns false.
 */
package app.playback.ui;

import androidx.fragment.app.Fragment;

public final class ContainerFragmentPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Fragment fragment = (Fragment) value;
        return fragment instanceof VideoPlaybackFragment;
    }

    public static final ContainerFragmentPredicate INSTANCE = new ContainerFragmentPredicate();
}
