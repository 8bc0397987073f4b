package app.ads.ui;

import app.core.ui.player.PlayPauseListener;

import h.a.j0.d_2;

/**
 * Toggles play/pause on each player listener passed in, so the content resumes.
 */
public final class ActionRunnerConsumer implements d_2 {
    public static final ActionRunnerConsumer INSTANCE = new ActionRunnerConsumer();

    @Override
    public final void accept(Object i) {
        ((PlayPauseListener) i).onPlayPause();
    }
}
