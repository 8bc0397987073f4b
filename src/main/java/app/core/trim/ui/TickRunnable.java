package app.core.trim.ui;

import com.prinorix.videorecording.trim.VideoTrimActivity;

/**
 * One tick of the trim playback timer: its handler adds the time since the last tick.
 */
public final class TickRunnable implements Runnable {
    public final VideoTrimActivity.PlaybackTimer timer;

    public TickRunnable(VideoTrimActivity.PlaybackTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        // The time is added by the handler's message 1, on the handler's own thread.
        timer.tickHandler.sendEmptyMessage(1);
    }
}
