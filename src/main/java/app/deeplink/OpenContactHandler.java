package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

/**
 * Sends the Uri to Navigator::openContact and always reports it as handled with TRUE.
 */
public final class OpenContactHandler implements g_2 {
    public final RouteController controller;

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openContact);
        return Boolean.TRUE;
    }

    public OpenContactHandler(RouteController routeController) {
        this.controller = routeController;
    }
}
