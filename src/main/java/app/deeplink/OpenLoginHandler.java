package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

/**
 * Sends the Uri to Navigator::openLogin and always reports it as handled with TRUE.
 */
public final class OpenLoginHandler implements g_2 {
    public final RouteController controller;

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openLogin);
        return Boolean.TRUE;
    }

    public OpenLoginHandler(RouteController routeController) {
        this.controller = routeController;
    }
}
