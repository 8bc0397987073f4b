/*
 * Handles a right swipe on the playback fragment by logging it and, only for a linear video while
 * FreeTrialState reports no offer, routing to the local scheme's previous target; otherwise the
 * swipe has no effect.
 */
package app.downloads.gesture;

import app.deeplink.RouteController;
import app.playback.ui.VideoPlaybackFragment;
import app.state.FreeTrialState;

import h.a.j0.d_2;
import timber.log.Timber;


public final class SwipeRightConsumer implements d_2 {
    public static final SwipeRightConsumer INSTANCE = new SwipeRightConsumer();

    @Override
    public final void accept(Object o) {
        VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) o;
        Timber.d("Gesture Swipe Right");
        if (VideoPlaybackFragment.isLinearVideo(videoPlaybackFragment.getVideo())
                && !FreeTrialState.INSTANCE.hasOffer()) {
            RouteController.routeSchemeAuthority("local", "previous");
        }
    }
}
