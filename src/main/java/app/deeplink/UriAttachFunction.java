/*
 * Hands the URI to the controller's routeToListener with Navigator::openHome as the action. It
 * then returns Boolean.TRUE whatever happens.
 */
package app.deeplink;

import android.net.Uri;

public final class UriAttachFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public UriAttachFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        this.controller.routeToListener((Uri) obj, Navigator::openHome);
        return Boolean.TRUE;
    }
}
