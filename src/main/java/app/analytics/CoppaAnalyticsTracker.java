/*
 * Each overridden tracker callback has an empty body, so playback, screen, buffering, error and
 * event calls reach this class and are dropped. The constructor's info log is the only work it
 * does.
 */
package app.analytics;

import app.content.model.Video;
import app.tracking.AnalyticsTracker;
import timber.log.Timber;

public class CoppaAnalyticsTracker implements AnalyticsTracker {
    public CoppaAnalyticsTracker() {
        Timber.i("COPPA Compliant Analytics Enabled");
    }

    @Override
    public void trackPause() {
    }

    @Override
    public void trackEvent(String eventName, long value) {
    }

    @Override
    public void trackScreen(String screenName) {
    }

    @Override
    public void trackResume() {
    }

    @Override
    public void trackStop() {
    }

    @Override
    public void trackComplete() {
    }

    @Override
    public void trackVideo(Video video) {
    }

    @Override
    public void trackStartTime(long startTimeMs) {
    }

    @Override
    public void trackBufferStart() {
    }

    @Override
    public void trackBufferEnd() {
    }

    /**
     * This second trackEvent overload takes a category and an action rather than a name and a
     * numeric value, and it also records nothing.
     */
    @Override
    public void trackEvent(String category, String action) {
    }

    @Override
    public void trackError() {
    }

    @Override
    public void start() {
    }

    @Override
    public void trackPlay() {
    }
}
