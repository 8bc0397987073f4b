/*
 * Runs an Android CountDownTimer that ticks every 250 ms, storing the time left in remainingMillis
 * and passing the whole seconds to the presenter's host as countdown text. pause cancels the timer
 * and drops it, so a later play restarts from remainingMillis rather than from durationMillis.
 * isPlaying only reports whether a timer exists. When the timer finishes, the first unplayed cue
 * of the presenter keeps its child video 0 and the presenter starts its cues again.
 */
package app.ads.truex;

import android.os.CountDownTimer;

import app.cue.model.Cue;
import app.playback.ads.PlaybackPresenter;

import h.a.t;

import java.util.concurrent.TimeUnit;

/**
 * The countdown of an opt-in video ad's choice: it shows the seconds left, and when none is left
 * without a choice, the first video of the choice plays.
 */
public class AutoplayCountdown implements PlaybackControl {

    public interface AutoplayCallback {
        CueController getPresenter();
    }

    public t<AutoplayCallback> listenerRef;
    public Countdown countdown;
    public long durationMillis;
    public long remainingMillis;

    public AutoplayCountdown(AutoplayCallback listener) {
        this.listenerRef = t.h(listener);
    }

    @Override
    public void play() {
        // Cancels any running timer first, so two timers never tick at once.
        pause();
        // Resumes from the time left when paused: 3,400 ms stays 3,400 ms. Before the first start
        // or after finishing, remainingMillis is 0, so the full durationMillis is used.
        this.countdown = new Countdown(this.remainingMillis > 0 ? this.remainingMillis : this.durationMillis, 250);
        this.countdown.start();
    }

    @Override
    public void pause() {
        if (this.countdown != null) {
            this.countdown.cancel();
            this.countdown = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return this.countdown != null;
    }

    @Override
    public int getRemainingSeconds() {
        // Truncates, so 3,999 ms left reads as 3 seconds.
        return (int) TimeUnit.MILLISECONDS.toSeconds(this.remainingMillis);
    }

    public class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long intervalMillis) {
            super(millisInFuture, intervalMillis);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Kept so that a later play resumes from this point.
            remainingMillis = millisUntilFinished;
            AutoplayCallback listener = listenerRef.a;
            if (listener != null) {
                ((PlaybackPresenter) listener.getPresenter().host)
                        .setCountdownText((int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }
        }

        @Override
        public void onFinish() {
            remainingMillis = 0;
            // Cleared so isPlaying reports false and pause has nothing to cancel. With
            // remainingMillis at 0, the next play starts from durationMillis.
            countdown = null;
            AutoplayCallback listener = listenerRef.a;
            if (listener != null) {
                CueController presenter = listener.getPresenter();
                Cue cue = presenter.firstUnplayedCue();
                if (cue != null) {
                    // Child 0 is kept before the presenter restarts its cue list.
                    cue.applyChildVideoCue(0);
                    presenter.startCues(presenter.cues);
                }
            }
        }
    }
}
