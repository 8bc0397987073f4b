/*
 * Handles a left swipe on the playback fragment by logging it and, only for a linear video while
 * FreeTrialState reports no offer, routing to the local scheme's next target; otherwise the swipe
 * has no effect.
 */
package app.downloads.gesture;

import app.deeplink.RouteController;
import app.playback.ui.VideoPlaybackFragment;
import app.state.FreeTrialState;

import h.a.j0.d_2;
import timber.log.Timber;


public final class SwipeLeftConsumer implements d_2 {
    public static final SwipeLeftConsumer INSTANCE = new SwipeLeftConsumer();

    @Override
    public final void accept(Object o) {
        VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) o;
        Timber.d("Gesture Swipe Left");
        if (VideoPlaybackFragment.isLinearVideo(videoPlaybackFragment.getVideo())
                && !FreeTrialState.INSTANCE.hasOffer()) {
            RouteController.routeSchemeAuthority("local", "next");
        }
    }
}
