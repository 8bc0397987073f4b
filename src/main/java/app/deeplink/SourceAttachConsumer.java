/*
 * Holds one content item and, when accept receives a Navigator, casts that item to CategoryItem
 * and opens that category; a non-category item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.feed.CategoryItem;

public final class SourceAttachConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public SourceAttachConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateCategory((CategoryItem) contentItem);
    }
}
