/*
 * Function that takes a ContentItem and asks the held RouteController to route it to a
 * SourceTrackConsumer built from that same item.
 */
package app.deeplink;

import app.content.model.ContentItem;

import h.a.j0.g_2;

public final class AttachTrackNodeLink implements g_2 {
    public final RouteController controller;

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        routeController.routeContentItemTo(contentItem, new SourceTrackConsumer(contentItem));
        // TRUE is returned whatever the routing call does, so every item passed in counts as
        // handled.
        return Boolean.TRUE;
    }

    public AttachTrackNodeLink(RouteController routeController) {
        this.controller = routeController;
    }
}
