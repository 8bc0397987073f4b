/*
 * Passes a picked item's String value to selectCaptions on the owning PlaybackControlView2's
 * controls listener, which is cast to VideoHelper.
 */
package app.player.controls;

import app.playback.ads.VideoHelper;
import app.share.ItemCallback;
import app.share.LabeledItem;

public final class SecondaryCaptionListener implements ItemCallback {

    public final PlaybackControlView2 owner;

    public SecondaryCaptionListener(PlaybackControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItem(LabeledItem item) {
        ((VideoHelper) owner.controlsListener).selectCaptions((String) item.value);
    }

}
