/*
 * Single-argument action that binds a route listener to a Uri. When it is given a RouteTarget, it
 * calls the listener's handle with the stored Uri and that target.
 */
package app.deeplink;

import android.net.Uri;

import h.a.j0.d_2;

public final class RouteUriCallback implements d_2 {
    public final RouteController.RouteListener callback;
    public final Uri uri;

    @Override
    public final void accept(Object obj) {
        RouteController.RouteListener routeListener = this.callback;
        Uri targetUri = this.uri;
        // The argument must be a RouteTarget; listeners such as PauseRouteListener then cast it
        // further, to VideoHelper.
        RouteTarget routeTarget = (RouteTarget) obj;
        routeListener.handle(targetUri, routeTarget);
    }

    public RouteUriCallback(RouteController.RouteListener routeListener, Uri uri) {
        this.callback = routeListener;
        this.uri = uri;
    }
}
