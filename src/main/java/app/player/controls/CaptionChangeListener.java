/*
 * Forwards a picked list item to the owner's controls listener: the item's value, cast to String,
 * goes to selectAudioTrack on that listener cast to VideoHelper.
 */
package app.player.controls;

import app.playback.ads.VideoHelper;
import app.share.ItemCallback;
import app.share.LabeledItem;

public final class CaptionChangeListener implements ItemCallback {

    public final PlaybackControlView owner;

    public CaptionChangeListener(PlaybackControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onItem(LabeledItem item) {
        ((VideoHelper) owner.controlsListener).selectAudioTrack((String) item.value);
    }

}
