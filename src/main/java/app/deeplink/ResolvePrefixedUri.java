/*
 * Function that routes a Uri through RouteController.routeWithBiFunction with
 * StringPrefixHandler.instance and returns that call's result unchanged.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class ResolvePrefixedUri implements g_2 {
    public final RouteController controller;

    @Override
    public final Object apply(Object obj) {
        return this.controller.routeWithBiFunction((Uri) obj, StringPrefixHandler.instance);
    }

    public ResolvePrefixedUri(RouteController routeController) {
        this.controller = routeController;
    }
}
