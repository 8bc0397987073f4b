/*
 * Hands the Uri with StringSwapHandler.instance to routeWithBiFunction and returns that result as
 * is.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class RouteUriWithStringSwap implements g_2 {
    public final RouteController router;

    @Override
    public final Object apply(Object obj) {
        return this.router.routeWithBiFunction((Uri) obj, StringSwapHandler.instance);
    }

    public RouteUriWithStringSwap(RouteController router) {
        this.router = router;
    }
}
