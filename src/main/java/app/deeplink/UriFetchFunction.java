/*
 * Hands the URI to the controller's routeAuthority and returns Boolean.TRUE, without regard to
 * what routing did.
 */
package app.deeplink;

import android.net.Uri;

public final class UriFetchFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public UriFetchFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        this.controller.routeAuthority((Uri) obj);
        return Boolean.TRUE;
    }
}
