/*
 * Function that hands a Uri to RouteController.routeTextPath and then returns TRUE, so every Uri
 * counts as handled.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class ProcessUri implements g_2 {
    public final RouteController controller;

    public ProcessUri(RouteController routeController) {
        this.controller = routeController;
    }

    @Override
    public final Object apply(Object obj) {
        this.controller.routeTextPath((Uri) obj);
        // The result does not depend on what routeTextPath did.
        return Boolean.TRUE;
    }
}
