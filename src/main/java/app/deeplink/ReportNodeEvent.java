/*
 * Single-argument action that holds a content item and opens it as a video on the Navigator it is
 * given.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.d_2;

public final class ReportNodeEvent implements d_2 {
    public final ContentItem node;

    @Override
    public final void accept(Object obj) {
        // The stored item must be a Video, or the cast below throws ClassCastException.
        ContentItem contentItem = this.node;
        ((Navigator) obj).navigateVideo((Video) contentItem);
    }

    public ReportNodeEvent(ContentItem contentItem) {
        this.node = contentItem;
    }
}
