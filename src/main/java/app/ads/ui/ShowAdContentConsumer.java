package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

/**
 * Hands the video ad's player view to the session, which opens the ad's video in it.
 */
public final class ShowAdContentConsumer implements d_2 {
    public final AdsVideoFragment owner;

    public ShowAdContentConsumer(AdsVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        PlaybackControls controls = (PlaybackControls) value;
        // The forwarder gets the controls before the ad video is opened in the player view.
        new ValueForwarder(owner).accept(controls);
        controls.openAdsVideo(owner.videoPlayer);
    }
}
