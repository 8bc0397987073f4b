package app.ads.ui;

import app.core.ui.player.PlaybackControls;

import h.a.j0.d_2;

/**
 * Moves the session's ad player onto the video ad's current player view.
 */
public final class RefreshAdContentConsumer implements d_2 {
    public final AdsVideoFragment owner;

    public RefreshAdContentConsumer(AdsVideoFragment owner) {
        this.owner = owner;
    }

    /**
     * Only points the ad player at the current player view; unlike ShowAdContentConsumer, it opens
     * no ad video.
     */
    @Override
    public void accept(Object value) {
        ((PlaybackControls) value).setAdsPlayerView(owner.videoPlayer);
    }
}
