package app.ads.ui;

import app.core.playback.VideoPlaybackFragment;

import h.a.j0.d_2;

/**
 * Calls refresh on each VideoPlaybackFragment it receives.
 */
public final class RefreshConsumer implements d_2 {
    @Override
    public final void accept(Object item) {
        ((VideoPlaybackFragment) item).refresh();
    }

    public static final RefreshConsumer INSTANCE = new RefreshConsumer();
}
