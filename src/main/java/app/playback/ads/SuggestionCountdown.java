package app.playback.ads;

import android.os.CountDownTimer;

import app.content.model.ContentItem;
import app.content.model.Video;

import java.util.concurrent.TimeUnit;

/**
 * The post-play countdown: holds the suggestions loaded when a video ends and, when the countdown
 * runs out, plays the next video.
 */
public class SuggestionCountdown {

    /**
     * Length of the countdown before the next video plays.
     */
    public static final long COUNTDOWN_MS = TimeUnit.SECONDS.toMillis(10);

    public interface SuggestionCallback {
        /** The suggestions have loaded and can be shown. */
        void tryOpenSuggestions();

        void playNextVideo(Video video, boolean userInitiated);
    }

    public final SuggestionCallback callback;
    public ContentItem[] mediaItems;
    public Video currentItem;
    public SuggestionTimer timer;
    public long remainingMillis;

    public SuggestionCountdown(SuggestionCallback callback) {
        this.callback = callback;
    }

    /**
     * Keeps the loaded suggestions and arms the countdown; it starts once a suggestion screen
     * shows them.
     */
    public void setSuggestions(Video next, ContentItem[] items) {
        // A null next video is kept as is; when the countdown runs out, nothing is played.
        currentItem = next;
        mediaItems = items;
        remainingMillis = COUNTDOWN_MS;
        // A 1000 ms interval updates remainingMillis about once a second, e.g. 9000, 8000 and so
        // on down to 0.
        timer = new SuggestionTimer(remainingMillis, 1000L);
        callback.tryOpenSuggestions();
    }

    /**
     * Stops the countdown and keeps the time left, so it can be started again.
     */
    public void cancelTimer() {
        // The timer is null before any suggestions and again once the countdown has finished.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Stops the countdown and forgets the suggestions.
     */
    public void destroyTimer() {
        // Cancel before dropping the reference, because a CountDownTimer that is not cancelled
        // still fires onFinish.
        cancelTimer();
        timer = null;
        remainingMillis = 0L;
        mediaItems = null;
        currentItem = null;
    }

    public class SuggestionTimer extends CountDownTimer {

        public SuggestionTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            remainingMillis = 0L;
            // Clearing the timer first means a later cancelTimer does nothing on a finished
            // countdown.
            timer = null;
            // Without a next video the suggestions stay on screen.
            if (currentItem != null) {
                // false marks this as an automatic advance rather than a user choice.
                callback.playNextVideo(currentItem, false);
            }
        }
    }
}
