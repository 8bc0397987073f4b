/*
 * Route listener that ignores the URI and casts the route target to VideoHelper. When that helper
 * holds a player view, it tells the view's controller to detach.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;

import com.prinorix.video.PlayerView;

public final class PlayerRefreshHandler implements RouteController.RouteListener {
    public static final PlayerRefreshHandler instance = new PlayerRefreshHandler();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        int i = RouteController.defaultFlags;
        PlayerView playerView = ((VideoHelper) routeTarget).playerView;
        // A helper without a player view is left as it is, so this listener does nothing for it.
        if (playerView != null) {
            playerView.controller.onDetach();
        }
    }
}
