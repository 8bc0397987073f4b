/*
 * Accepts only fragments that are VideoPlaybackFragment instances; placed before FragmentCaster,
 * it keeps that cast from failing.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import app.playback.ui.VideoPlaybackFragment;

public final class WebFragmentPredicate implements h.a.j0.n_2 {
    public static final WebFragmentPredicate instance = new WebFragmentPredicate();

    @Override
    public final boolean a(Object obj) {
        return ((Fragment) obj) instanceof VideoPlaybackFragment;
    }
}
