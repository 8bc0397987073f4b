/*
 * Holds one content item and, when accept receives a Navigator, casts that item to ImageItem and
 * opens that image; a non-image item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.feed.ImageItem;

public final class SourceLinkConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public SourceLinkConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateImage((ImageItem) contentItem);
    }
}
