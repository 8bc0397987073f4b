/*
 * Stateless shared consumer that casts each item to VideoPlaybackFragment and asks it to refresh
 * its child fragments.
 */
package app.ads.ui;

import app.playback.ui.VideoPlaybackFragment;

import h.a.j0.d_2;

public final class RefreshConsumer implements d_2 {
    @Override
    public final void accept(Object item) {
        ((VideoPlaybackFragment) item).refreshChildFragments();
    }

    public static final RefreshConsumer INSTANCE = new RefreshConsumer();
}
