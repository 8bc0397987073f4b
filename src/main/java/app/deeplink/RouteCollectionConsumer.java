/*
 * Holds a ContentItem and, given a Navigator, calls navigateCollection with it cast to
 * Collection2, so the item must be a Collection2.
 */
package app.deeplink;

import app.content.model.Collection2;
import app.content.model.ContentItem;

import h.a.j0.d_2;

public final class RouteCollectionConsumer implements d_2 {
    public final ContentItem item;

    @Override
    public final void accept(Object obj) {
        ((Navigator) obj).navigateCollection((Collection2) this.item);
    }

    public RouteCollectionConsumer(ContentItem item) {
        this.item = item;
    }
}
