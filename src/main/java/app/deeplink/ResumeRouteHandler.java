/*
 * Route listener that ignores the URI, casts the route target to VideoHelper and calls its
 * skipEpisode.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;

public final class ResumeRouteHandler implements RouteController.RouteListener {
    public static final ResumeRouteHandler instance = new ResumeRouteHandler();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        int i = RouteController.defaultFlags;
        ((VideoHelper) routeTarget).skipEpisode();
    }
}
