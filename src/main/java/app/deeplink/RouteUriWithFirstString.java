/*
 * Routes the Uri through routeWithBiFunction with ApplyFirstString.INSTANCE and returns that
 * call's result rather than a fixed true.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class RouteUriWithFirstString implements g_2 {
    public final RouteController router;

    @Override
    public final Object apply(Object obj) {
        return this.router.routeWithBiFunction((Uri) obj, ApplyFirstString.INSTANCE);
    }

    public RouteUriWithFirstString(RouteController router) {
        this.router = router;
    }
}
