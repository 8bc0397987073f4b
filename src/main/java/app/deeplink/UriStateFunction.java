/*
 * Hands the URI to the controller's routeToListener with Navigator::openSubscriptions as the
 * action. It then returns Boolean.TRUE whatever happens.
 */
package app.deeplink;

import android.net.Uri;

public final class UriStateFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public UriStateFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openSubscriptions);
        return Boolean.TRUE;
    }
}
