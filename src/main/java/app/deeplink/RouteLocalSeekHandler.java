/*
 * Route listener that seeks the target's player to a time taken from the URI. The last path
 * segment is parsed as a float count of seconds and multiplied by 1000.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.ads.VideoHelper;
import app.share.DimensionUtils;

import java.util.Objects;
import timber.log.Timber;

public final class RouteLocalSeekHandler implements RouteController.RouteListener {
    public static final RouteLocalSeekHandler instance = new RouteLocalSeekHandler();

    @Override
    public final void handle(Uri uri, RouteTarget routeTarget) {
        int i = RouteController.defaultFlags;
        // last path segment holds the position in seconds
        long positionMs = (long) (DimensionUtils.parseFloat(uri.getLastPathSegment(), 0.0f) * 1000.0f);
        // The cast to long drops any fraction of a millisecond, so a segment of "12.5" seeks to
        // 12500 ms.
        VideoHelper videoHelper = (VideoHelper) routeTarget;
        // A null route target fails here with NullPointerException, before the helper's player
        // field is read.
        Objects.requireNonNull(videoHelper);
        Timber.d("onRouteLocalToSeek %s", Long.valueOf(positionMs));
        com.google.android.exoplayer2.SimpleExoPlayer player = videoHelper.player;
        // The seek stays in the current window. When there is no player, the position is only
        // logged.
        if (player != null) {
            player.seekTo(player.getCurrentWindowIndex(), positionMs);
        }
    }
}
