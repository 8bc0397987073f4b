/*
 * Consumer that toggles a PlaybackControls argument: when isPlaying reports true it calls release,
 * otherwise it calls resumeAds.
 */
package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

public final class PlaybackToggleAction implements d_2 {
    public static final PlaybackToggleAction INSTANCE = new PlaybackToggleAction();
    
    
    public PlaybackToggleAction() {
        super();
    }

    @Override
    public void accept(Object value) {
        PlaybackControls controls = (PlaybackControls)value;
        int i = BaseAdFragment.NO_AD;
        // The state is read once, so each accept makes exactly one of the two calls.
        if (controls.isPlaying()) {
            controls.release();
        } else {
            controls.resumeAds();
        }
    }
}
