/*
 * Holds one content item and, when accept receives a Navigator, casts that item to ShowItem and
 * asks the navigator to show it; a non-show item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.ShowItem;

public final class KeyConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public KeyConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateShow((ShowItem) contentItem);
    }
}
