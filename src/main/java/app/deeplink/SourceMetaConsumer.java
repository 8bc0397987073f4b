/*
 * Holds one content item and, when accept receives a Navigator, casts that item to HashtagItem and
 * opens that hashtag; any other item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.feed.HashtagItem;

public final class SourceMetaConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public SourceMetaConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateHashtag((HashtagItem) contentItem);
    }
}
