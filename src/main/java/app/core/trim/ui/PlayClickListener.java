/*
 * A click starts playback of the chosen trim range. It seeks the video to the range start, starts
 * it, marks the activity and trim bar as playing, and runs the fade animations. It then primes the
 * shared playback timer and starts its tick chain.
 */
package app.core.trim.ui;

import android.view.View;

import com.prinorix.videorecording.trim.VideoTrimActivity;

/**
 * Plays the chosen range from its start; the playback timer stops it at the range's end.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final VideoTrimActivity activity;

    public PlayClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoTrimActivity activity = this.activity;
        // Clicks are ignored until the clip is loaded, and while it is already playing, so a
        // second timer chain is never started.
        if (!activity.loaded || activity.playing) {
            return;
        }
        int start = activity.trimProgressView.getMinValue();
        activity.thumbnailView.setVisibility(View.INVISIBLE);
        activity.videoView.seekTo(start);
        activity.videoView.start();
        activity.playing = true;
        activity.trimProgressView.setPlaying(true);
        activity.trimProgressView.setMiddle(start);
        activity.playPosText.setText(activity.formatTime(start));
        activity.playButton.startAnimation(activity.playButtonFadeOut);
        activity.playPosText.startAnimation(activity.timeFadeIn);
        VideoTrimActivity.PlaybackTimer timer = activity.playbackTimer;
        timer.durationLimit = activity.trimProgressView.getMaxValue();
        // The timer counts from the range start in the same units as the range values. lastTickMs
        // is the wall-clock base that the first tick measures from.
        timer.elapsedMs = start;
        timer.lastTickMs = System.currentTimeMillis();
        // Clearing queued ticks first leaves exactly one tick chain, and its first tick comes 100
        // ms later.
        timer.tickHandler.removeCallbacksAndMessages(null);
        timer.tickHandler.postDelayed(timer.tickRunnable, 100);
    }
}
