/*
 * Same shape with ReportResultToTarget: the ContentItem is both the first argument to
 * routeContentItemTo and the value wrapped for it, and true is returned.
 */
package app.deeplink;

import app.content.model.ContentItem;

import h.a.j0.g_2;

public final class LaunchEventReportResult implements g_2 {
    public final RouteController router;

    @Override
    public final Object apply(Object obj) {
        this.router.routeContentItemTo((ContentItem) obj, new ReportResultToTarget((ContentItem) obj));
        return Boolean.valueOf(true);
    }

    public LaunchEventReportResult(RouteController router) {
        this.router = router;
    }
}
