/*
 * Singleton route listener that logs, then enables the target's video renderer before resuming it;
 * the Uri is ignored, and a target that is not a VideoHelper throws ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;
import timber.log.Timber;


public final class LocalPlayCallback implements RouteController.RouteListener {
    public static final LocalPlayCallback INSTANCE = new LocalPlayCallback();

    @Override
    public final void handle(Uri uri, RouteTarget routeEventMarker) {
        Timber.d("onRouteLocalToPlay");
        ((VideoHelper) routeEventMarker).setVideoRendererEnabled(true);
        ((VideoHelper) routeEventMarker).resume();
    }
}
