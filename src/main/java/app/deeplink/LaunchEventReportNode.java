/*
 * Casts the input to ContentItem, wraps it in a ReportNodeEvent and passes the item and wrapper to
 * routeContentItemTo, returning Boolean true afterwards.
 */
package app.deeplink;

import app.content.model.ContentItem;

import h.a.j0.g_2;

public final class LaunchEventReportNode implements g_2 {
    public final RouteController router;

    @Override
    public final Object apply(Object obj) {
        this.router.routeContentItemTo((ContentItem) obj, new ReportNodeEvent((ContentItem) obj));
        return Boolean.valueOf(true);
    }

    public LaunchEventReportNode(RouteController router) {
        this.router = router;
    }
}
