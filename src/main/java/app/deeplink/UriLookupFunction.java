/*
 * Passes the URI and OpenGameAction.INSTANCE to the controller's routeWithBiFunction. It returns
 * that call's result rather than a fixed TRUE.
 */
package app.deeplink;

import android.net.Uri;

public final class UriLookupFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public UriLookupFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        return this.controller.routeWithBiFunction((Uri) obj, OpenGameAction.INSTANCE);
    }
}
