/*
 * Passes a picked item's String value to selectAudioTrack on the owning PlaybackControlView2's
 * controls listener, which is cast to VideoHelper.
 */
package app.player.controls;

import app.playback.ads.VideoHelper;
import app.share.ItemCallback;
import app.share.LabeledItem;

public final class SecondaryAudioListener implements ItemCallback {

    public final PlaybackControlView2 owner;

    public SecondaryAudioListener(PlaybackControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItem(LabeledItem item) {
        ((VideoHelper) owner.controlsListener).selectAudioTrack((String) item.value);
    }

}
