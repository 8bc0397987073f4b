/*
 * Hands the URI to the controller's routeToListener with Navigator::openProfile as the action. It
 * then returns Boolean.TRUE whatever happens.
 */
package app.deeplink;

import android.net.Uri;

public final class UriHandleFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public UriHandleFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openProfile);
        return Boolean.TRUE;
    }
}
