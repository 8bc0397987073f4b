/*
 * Takes a ContentItem and asks the held RouteController to route it with a RouteGameConsumer built
 * from that same item. It then returns Boolean.TRUE whatever happens.
 */
package app.deeplink;

import app.content.model.ContentItem;

public final class SourceWrapFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceWrapFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        routeController.routeContentItemTo(contentItem, new RouteGameConsumer(contentItem));
        return Boolean.TRUE;
    }
}
