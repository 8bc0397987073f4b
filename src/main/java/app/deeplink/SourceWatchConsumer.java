/*
 * Holds one content item and, when accept receives a Navigator, casts that item to CommentItem and
 * opens that comment; any other item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.feed.CommentItem;

public final class SourceWatchConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public SourceWatchConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateComment((CommentItem) contentItem);
    }
}
