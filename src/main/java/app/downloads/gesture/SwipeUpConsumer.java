package app.downloads.gesture;

import app.playback.ui.VideoPlaybackFragment;

import h.a.j0.d_2;

import o.a.a;

/**
 * Swipe up triggers the primary action, the same as pinch up.
 */
public final class SwipeUpConsumer implements d_2 {
    public static final SwipeUpConsumer INSTANCE = new SwipeUpConsumer();

    @Override
    public final void accept(Object o) {
        VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) o;
        a.d.a("Gesture Swipe Up", new Object[0]);
        videoPlaybackFragment.onPrimaryActionClicked();
    }
}
