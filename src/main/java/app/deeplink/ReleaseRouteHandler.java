/*
 * Handles a route by casting the target to VideoHelper and calling playNext; other target types
 * throw ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;

public final class ReleaseRouteHandler implements RouteController.RouteListener {
    public static final ReleaseRouteHandler instance = new ReleaseRouteHandler();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        ((VideoHelper) routeTarget).playNext();
    }
}
