/*
 * Routes a picked track-type item on PlaybackControlView2: "captions" calls showCaptionSelection
 * and "audio" calls showAudioTrackSelection.
 */
package app.player.controls;

import app.share.ItemCallback;
import app.share.LabeledItem;

public final class SecondaryTrackTypeListener implements ItemCallback {

    public final PlaybackControlView2 owner;

    public SecondaryTrackTypeListener(PlaybackControlView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItem(LabeledItem item) {
        // A null item or value is ignored; an unknown string matches no case and does nothing.
        if (item != null && item.value != null) {
            String id = (String) item.value;
            switch (id) {
                case "captions":
                    owner.showCaptionSelection();
                    break;
                case "audio":
                    owner.showAudioTrackSelection();
                    break;
            }
        }
    }

}
