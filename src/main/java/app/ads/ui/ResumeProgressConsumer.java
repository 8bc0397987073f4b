/*
 * Shared, stateless consumer that hides the player's controls and resets their progress to 0.
 */
package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.Consumer;

public final class ResumeProgressConsumer implements Consumer {
    public static final ResumeProgressConsumer INSTANCE = new ResumeProgressConsumer();

    @Override
    public final void accept(Object obj) {
        PlaybackControls simpleControlView = (PlaybackControls) obj;
        int i = ChoiceAdFragment.DEFAULT_VALUE;
        simpleControlView.hide();
        simpleControlView.setProgress(0);
    }
}
