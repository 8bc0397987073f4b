package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.Consumer;

/**
 * Consumer applied to PlaybackControls that calls resumeAds on them.
 */
public final class CueStartConsumer implements Consumer {
    public static final CueStartConsumer INSTANCE = new CueStartConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlaybackControls) obj).resumeAds();
    }
}
