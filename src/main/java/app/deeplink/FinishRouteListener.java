/*
 * Route listener that treats the route target as a VideoHelper, logs, and then pauses and finishes
 * its playback.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;
import timber.log.Timber;


public final class FinishRouteListener implements RouteController.RouteListener {
    public static final FinishRouteListener INSTANCE = new FinishRouteListener();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        VideoHelper videoHelper = (VideoHelper) routeTarget;
        Timber.d("onRouteLocalToFinish");
        // Pausing runs before finishing; a target that is not a VideoHelper fails at the cast
        // above.
        videoHelper.pausePlayback();
        videoHelper.finishPlayback();
    }
}
