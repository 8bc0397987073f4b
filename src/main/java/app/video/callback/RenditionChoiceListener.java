/*
 * Turns a pick from a labelled list into a route: the chosen item's value is paired with the video
 * given at construction and handed to RouteController.routeTarget.
 */
package app.video.callback;

import app.content.model.Video;
import app.deeplink.RouteController;
import app.media.route.payload.VideoFormatPayload;
import app.share.ItemCallback;
import app.share.LabeledItem;

/**
 * Routes the rendition format the user picked for the video.
 */
public final class RenditionChoiceListener implements ItemCallback<String> {
    public final Video video;

    public RenditionChoiceListener(Video video) {
        this.video = video;
    }

    @Override
    public final void onItem(LabeledItem<String> labeledItem) {
        // Only value is used; the label is ignored.
        RouteController.routeTarget(new VideoFormatPayload(video, labeledItem.value));
    }
}
