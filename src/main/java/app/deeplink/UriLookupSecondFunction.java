/*
 * Passes the URI and StringBindHandler, which ends in openCollection, to routeWithBiFunction. It
 * returns the controller's result unchanged.
 */
package app.deeplink;

import android.net.Uri;

public final class UriLookupSecondFunction implements h.a.j0.g_2 {
    public final RouteController controller;

    public UriLookupSecondFunction(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        return this.controller.routeWithBiFunction((Uri) obj, StringBindHandler.instance);
    }
}
