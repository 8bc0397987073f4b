/*
 * Handles a route by casting the target to VideoHelper and calling playPrevious; other target
 * types throw ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;

public final class StatsRouteHandler implements RouteController.RouteListener {
    public static final StatsRouteHandler instance = new StatsRouteHandler();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        ((VideoHelper) routeTarget).playPrevious();
    }
}
