/*
 * Function that casts its input to Uri, hands it to the router with Navigator::openNowPlaying as
 * the listener, and always yields Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.g_2;

public final class UriRouteFunction implements g_2 {
    public final RouteController router;

    public UriRouteFunction(RouteController router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object obj) {
        this.router.routeToListener((Uri) obj, Navigator::openNowPlaying);
        return Boolean.TRUE;
    }
}
