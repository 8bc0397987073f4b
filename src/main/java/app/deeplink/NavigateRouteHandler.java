package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

/**
 * Sends the Uri to Navigator::openOffline and always reports it as handled with TRUE.
 */
public final class NavigateRouteHandler implements g_2 {
    public final RouteController controller;

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openOffline);
        return Boolean.TRUE;
    }

    public NavigateRouteHandler(RouteController routeController) {
        this.controller = routeController;
    }
}
