/*
 * Holds a ContentItem and, given a Navigator, calls navigateGame with it; a non-Game item throws
 * ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.Game;

import h.a.j0.d_2;

public final class RouteGameConsumer implements d_2 {
    public final ContentItem item;

    @Override
    public final void accept(Object obj) {
        ((Navigator) obj).navigateGame((Game) this.item);
    }

    public RouteGameConsumer(ContentItem item) {
        this.item = item;
    }
}
