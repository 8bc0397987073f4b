/*
 * Takes a ContentItem and asks the held RouteController to route it with a SourceMetaConsumer,
 * which opens the item as a hashtag. It then returns Boolean.TRUE.
 */
package app.deeplink;

import app.content.model.ContentItem;

public final class SourceQueueFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceQueueFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        routeController.routeContentItemTo(contentItem, new SourceMetaConsumer(contentItem));
        return Boolean.TRUE;
    }
}
