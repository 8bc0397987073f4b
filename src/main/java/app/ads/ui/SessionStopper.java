/*
 * A shared, stateless consumer that casts its argument to PlaybackControls, hides the controls and
 * then sets their progress to 1. Any other argument type throws ClassCastException.
 */
package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

public final class SessionStopper implements d_2 {
    public static final SessionStopper INSTANCE = new SessionStopper();

    @Override // h.a.j0.d_2
    public final void accept(Object obj) {
        PlaybackControls playbackControls = (PlaybackControls) obj;
        int initialState = StaticAdFragment.DEFAULT_VALUE;
        playbackControls.hide();
        playbackControls.setProgress(1);
    }
}
