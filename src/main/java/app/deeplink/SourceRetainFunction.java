/*
 * Takes a ContentItem and asks the held RouteController to route it with a SourceStateConsumer,
 * which opens the item as an audio item. It then returns Boolean.TRUE.
 */
package app.deeplink;

import app.content.model.ContentItem;

public final class SourceRetainFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceRetainFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        routeController.routeContentItemTo(contentItem, new SourceStateConsumer(contentItem));
        return Boolean.TRUE;
    }
}
