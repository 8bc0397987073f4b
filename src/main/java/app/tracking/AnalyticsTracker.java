package app.tracking;

import app.content.model.Video;

/**
 * Tracks the playback of one video or ad: its start, buffering, pauses and end.
 */
public interface AnalyticsTracker {
    void trackPause();

    /**
     * Two trackEvent overloads: a named event with a number here, and a category with an action
     * below.
     */
    void trackEvent(String eventName, long value);

    void trackScreen(String screenName);

    void trackResume();

    void trackStop();

    void trackComplete();

    void trackVideo(Video video);

    void trackStartTime(long startTimeMs);

    void trackBufferStart();

    void trackBufferEnd();

    void trackEvent(String category, String action);

    void trackError();

    void start();

    void trackPlay();
}
