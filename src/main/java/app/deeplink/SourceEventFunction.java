/*
 * Takes a ContentItem and asks the held RouteController to route it with a SourceMediaConsumer
 * built from that same item. It then returns Boolean.TRUE, so it never reports a miss.
 */
package app.deeplink;

import app.content.model.ContentItem;

public final class SourceEventFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceEventFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        routeController.routeContentItemTo(contentItem, new SourceMediaConsumer(contentItem));
        return Boolean.TRUE;
    }
}
