/*
 * Takes a ContentItem and asks the held RouteController to route it with a KeyConsumer, which
 * opens the item as a show. It then returns Boolean.TRUE whatever happens.
 */
package app.deeplink;

import app.content.model.ContentItem;

public final class SourceRedirectFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceRedirectFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        routeController.routeContentItemTo(contentItem, new KeyConsumer(contentItem));
        return Boolean.TRUE;
    }
}
