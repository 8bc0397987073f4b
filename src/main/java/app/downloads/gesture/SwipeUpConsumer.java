/*
 * Gesture handler singleton that receives the playback fragment, logs a swipe up at debug level
 * and triggers the fragment's primary action.
 */
package app.downloads.gesture;

import app.playback.ui.VideoPlaybackFragment;

import h.a.j0.d_2;
import timber.log.Timber;


public final class SwipeUpConsumer implements d_2 {
    public static final SwipeUpConsumer INSTANCE = new SwipeUpConsumer();

    @Override
    public final void accept(Object o) {
        VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) o;
        Timber.d("Gesture Swipe Up");
        videoPlaybackFragment.onPrimaryActionClicked();
    }
}
