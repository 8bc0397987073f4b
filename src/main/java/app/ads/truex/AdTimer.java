package app.ads.truex;

import android.os.CountDownTimer;

import ads.cue.StaticAd;
import ads.cue.StaticCue;
import app.playback.ads.PlaybackPresenter;

import h.a.t;

import java.util.concurrent.TimeUnit;

public class AdTimer implements PlaybackControl {

    public interface Callback {
        CueController getPresenter();
    }

    public t<Callback> listenerRef;
    public Countdown countdown;
    public long remainingMillis;
    public long durationMillis;

    public AdTimer(Callback listener) {
        // The countdown starts at ten seconds before any tick has run.
        this.remainingMillis = 10 * 1000;
        this.countdown = null;
        this.listenerRef = t.h(listener);
    }

    /**
     * Follows the listener through a chain of optional lookups and returns 0 if any step gives
     * nothing; the ad duration is parsed from a string in seconds, so "15" becomes 15000.
     */
    public final long getOffsetMillis() {
        return this.listenerRef
                .f(FirstItemSelector.INSTANCE)
                .f(PlayerCastFunction.INSTANCE)
                .f(StaticCue::getItem)
                .f(StaticAd::getDuration)
                .f(Long::parseLong)
                .f(TimeUnit.SECONDS::toMillis)
                .j(0L);
    }

    @Override
    public void play() {
        if (this.countdown != null) {
            // if our ref for some reason already exists, cancel the timer
            this.countdown.cancel();
            this.countdown = null;
        }
        // Always starts from remainingMillis, which onTick keeps updated, so pause followed by
        // play resumes where it stopped; ticks come every 250 ms.
        this.countdown = new Countdown(this.remainingMillis, 250);
        this.countdown.start();
    }

    @Override
    public boolean isPlaying() {
        return this.countdown != null;
    }

    @Override
    public void pause() {
        if (this.countdown != null) {
            this.countdown.cancel();
            this.countdown = null;
        }
    }

    public long getRemainingMillis() {
        return this.remainingMillis;
    }

    @Override
    public int getRemainingSeconds() {
        // Whole seconds left on the countdown, so 2,900 ms left gives 2.
        return (int) TimeUnit.MILLISECONDS.toSeconds(this.remainingMillis);
    }

    /**
     * Used to monitor countdown state. Reports every tick and the finish of the countdown to the callback.
     */
    public class Countdown extends CountDownTimer {

        /**
         * Instantiate a new {@link CountDownTimer} using the {@code intervalMillis} as the frequency
         * in which {@link #onTick} gets called.
         */
        public Countdown(long millisInFuture, long intervalMillis) {
            super(millisInFuture, intervalMillis);
        }

        @Override
        public void onFinish() {
            final Callback listener = listenerRef.a;
            if (listener != null) {
                // The ad counts as fully viewed only when under 750 ms were left at the last tick.
                boolean fullviewed = remainingMillis <= 749;
                // the callback belongs to the presenter that owns the ad
                CueController presenter = listener.getPresenter();
                if (fullviewed) {
                    presenter.reportEvent("watched_full");
                }
                ((PlaybackPresenter) presenter.host).onPlayPause();
                // Clears the timer and remaining time so isPlaying reports false and a later play
                // starts from zero.
                if (countdown != null) {
                    countdown.cancel();
                    remainingMillis = 0;
                    countdown = null;
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved before the listener check, so the resume point stays current even without a
            // listener.
            remainingMillis = millisUntilFinished;

            final Callback listener = listenerRef.a;
            if (listener != null) {
                int remainingSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                ((PlaybackPresenter) listener.getPresenter().host)
                        .setCountdownText(remainingSeconds);
            }
        }
    }
}
