package app.core.trim.ui;

import android.view.View;

import com.prinorix.videorecording.trim.VideoTrimActivity;

/**
 * A tap on the video stops the playback of the range.
 */
public final class VideoLayoutClickListener implements View.OnClickListener {
    public final VideoTrimActivity activity;

    public VideoLayoutClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps while not playing do nothing; stopping goes through the timer, as in
        // DoneClickListener.
        if (activity.playing) {
            activity.playbackTimer.stop();
        }
    }
}
