/*
 * Casts the input to NewsItem and reads its package list through helper calls, with the value from
 * i_2.v() used when that chain yields null. It then takes one item, or null, from the result.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.NewsItem;

import e.p.a.a.i_2;

import java.util.Objects;

public final class SourceResolveFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public SourceResolveFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        RouteController routeController = this.controller;
        ContentItem contentItem = (ContentItem) obj;
        Objects.requireNonNull(routeController);
        NewsItem newsItem = (NewsItem) contentItem;
        Object stream = h.a.t.h(newsItem).f(ContentItem::getPackages).f(i_2::z0).a;
        ContentItem firstItem = (ContentItem) ((h.a.k0.q2) (stream == null ? i_2.v() : stream)).d().j(null);
        // A found package is routed as content. With no package, the news item's own link is
        // routed as a string, so news without packages still opens somewhere.
        return firstItem != null ? RouteController.routeContentItem(firstItem) : RouteController.routeString(newsItem.getLink());
    }
}
