/*
 * Route listener that treats the route target as a VideoHelper, logs, and pauses its playback;
 * unlike FinishRouteListener, it does not finish playback.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;
import timber.log.Timber;


public final class PauseRouteListener implements RouteController.RouteListener {
    public static final PauseRouteListener INSTANCE = new PauseRouteListener();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        VideoHelper videoHelper = (VideoHelper) routeTarget;
        Timber.d("onRouteLocalToPause");
        videoHelper.pausePlayback();
    }
}
