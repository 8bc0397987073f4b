/*
 * Gesture handler singleton that receives the playback fragment, logs a pinch-in at debug level
 * and has the fragment handle it as a back press.
 */
package app.downloads.gesture;

import app.playback.ui.VideoPlaybackFragment;

import h.a.j0.d_2;
import timber.log.Timber;


public final class GesturePinchInConsumer implements d_2 {
    public static final GesturePinchInConsumer INSTANCE = new GesturePinchInConsumer();

    @Override
    public final void accept(Object o) {
        VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) o;
        Timber.d("Gesture Pinch In");
        videoPlaybackFragment.onBackPressed();
    }
}
