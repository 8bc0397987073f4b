package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.Consumer;

/**
 * Consumer applied to PlaybackControls that calls reset2 on them.
 */
public final class CueStartConsumer implements Consumer {
    public static final CueStartConsumer INSTANCE = new CueStartConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlaybackControls) obj).reset2();
    }
}
