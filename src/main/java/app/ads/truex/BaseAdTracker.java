/*
 * Holds the state shared by ad players: the opened url, the play flags, the listener and the ad
 * host, plus VAST quartile reporting. Subclasses supply the view, duration, opening and pausing.
 * play(url) records the request before handing off to openUrl, and stop clears the timer flag
 * before delegating to pause. fireProgressEvents reads the host's current VAST and posts to
 * handler, which a subclass must set first.
 */
package app.ads.truex;

import android.os.Handler;
import android.view.View;

import com.prinorix.entity.VAST;

import app.content.config.Player;
import app.playback.ads.BaseTrackerHolder;

import h.a.t;
import timber.log.Timber;

/**
 * Used for tracking the progress through a single {@link VAST} ad.
 */
public abstract class BaseAdTracker extends BaseTrackerHolder implements PlaybackControl {

    public interface Listener {
        void onAdFinished(boolean shouldTrack);

        default void setControlsVisible(boolean visible) {
        }
    }

    public Handler handler;
    public final Player adHost;
    public String url = null;
    public boolean playing = false;
    public t<Listener> listener = (t<Listener>) t.b;
    public String tag;
    /**
     * Starts at 30.0, so a progress <= .749 test like the one in finishAd stays false until this
     * is lowered.
     */
    public double progress = 30.0d;
    public boolean timerStarted = false;
    public long durationMillis = 0;
    public Runnable timerTask = new ProgressLoop(this);

    public BaseAdTracker(Player adHost) {
        this.adHost = adHost;
    }

    /**
     * Only set to true in this file, so once any play is requested, later opens also start
     * playback.
     */
    public boolean playRequested = false;

    /**
     * Opens the ad's media and plays it.
     */
    public void play(String url) {
        // Set before openUrl because a subclass may read isPlayRequested while opening to decide
        // whether to start.
        playRequested = true;
        openUrl(url);
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    /**
     * An ad opened for a listener (the presenter showing it) plays as soon as it is ready.
     */
    public boolean isAutoPlayEnabled() {
        return listener.a != null;
    }

    public abstract void setView(View view);

    public abstract long getDurationMillis();

    public abstract void openUrl(String url);

    @Override
    public abstract void pause();

    public void stop() {
        // The logged value is true when stop runs while the timer was not started.
        Timber.d("Timer stop already stopped - %s", !this.timerStarted);
        this.timerStarted = false;
        pause();
    }

    public void fireProgressEvents(long millisUntilFinished) {
        // track video progress event to fire appropriate vast events
        VAST vast = adHost.getVast();
        // Each quartile fires only when its URL list is non-empty, its key is still in
        // mProgressEvents and the argument exceeds the stored threshold: a threshold of "15000"
        // fires at 15001 but not at 15000. A non-numeric threshold makes Double.parseDouble throw
        // NumberFormatException.
        if (vast != null && vast.mProgressEvents != null) {
            if (vast.mFirstQuartileURLs != null && vast.mFirstQuartileURLs.size() > 0) {
                if ((vast.mProgressEvents.get("firstQuartile") != null) &&
                        (millisUntilFinished > Double.parseDouble(vast.mProgressEvents.get("firstQuartile")))) {
                    // Removing the key means this quartile is reported once per VAST object. The
                    // checks run in order, so one call past every threshold fires all three
                    // quartiles together.
                    vast.mProgressEvents.remove("firstQuartile");
                    adHost.fireTrackingUrls(vast.mFirstQuartileURLs, "First Quartile");
                    handler.post(FirstQuartileReporter.INSTANCE);
                }
            }
            if (vast.mMidpointURLs != null && vast.mMidpointURLs.size() > 0) {
                if ((vast.mProgressEvents.get("midpoint") != null) &&
                        (millisUntilFinished > Double.parseDouble(vast.mProgressEvents.get("midpoint")))) {
                    vast.mProgressEvents.remove("midpoint");
                    adHost.fireTrackingUrls(vast.mMidpointURLs, "Midpoint");
                    handler.post(MidpointReporter.INSTANCE);
                }
            }
            if (vast.mThirdQuartileURLs != null && vast.mThirdQuartileURLs.size() > 0) {
                if ((vast.mProgressEvents.get("thirdQuartile") != null) &&
                        (millisUntilFinished > Double.parseDouble(vast.mProgressEvents.get("thirdQuartile")))) {
                    vast.mProgressEvents.remove("thirdQuartile");
                    adHost.fireTrackingUrls(vast.mThirdQuartileURLs, "Third Quartile");
                    handler.post(ThirdQuartileReporter.INSTANCE);
                }
            }
        }
    }


}
