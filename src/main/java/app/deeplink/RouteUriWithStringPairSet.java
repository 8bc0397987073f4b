/*
 * Passes the Uri and StringPairSetHandler.instance to routeWithBiFunction, returning its result
 * unchanged instead of a fixed Boolean.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class RouteUriWithStringPairSet implements g_2 {
    public final RouteController router;

    @Override
    public final Object apply(Object obj) {
        return this.router.routeWithBiFunction((Uri) obj, StringPairSetHandler.instance);
    }

    public RouteUriWithStringPairSet(RouteController router) {
        this.router = router;
    }
}
