/*
 * Handles a route by casting the target to VideoHelper, writing a Timber debug line and calling
 * goHome; a target of another type throws ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;
import timber.log.Timber;


public final class CloseRouteHandler implements RouteController.RouteListener {
    public static final CloseRouteHandler instance = new CloseRouteHandler();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        VideoHelper videoHelper = (VideoHelper) routeTarget;
        Timber.d("onRouteLocalToClose");
        videoHelper.goHome();
    }
}
