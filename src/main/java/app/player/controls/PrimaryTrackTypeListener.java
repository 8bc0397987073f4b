/*
 * Routes a picked track-type item to a dialog on the owning PlaybackControlView: the value
 * "captions" calls showCaptionDialog and "audio" calls showAudioDialog.
 */
package app.player.controls;

import app.share.ItemCallback;
import app.share.LabeledItem;

// opens the caption or audio selection for the chosen track type
public final class PrimaryTrackTypeListener implements ItemCallback {

    public final PlaybackControlView owner;

    public PrimaryTrackTypeListener(PlaybackControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onItem(LabeledItem item) {
        // A null item or null value is ignored, and any other string matches no case, so nothing
        // happens.
        if (item != null && item.value != null) {
            String id = (String) item.value;
            switch (id) {
                case "captions":
                    owner.showCaptionDialog();
                    break;
                case "audio":
                    owner.showAudioDialog();
                    break;
            }
        }
    }

}
