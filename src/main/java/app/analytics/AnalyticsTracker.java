package app.analytics;

/**
 * The analytics service as the profile screens see it.
 */
public interface AnalyticsTracker {
    /**
     * The event is identified by an Android resource id, not text.
     */
    void trackEvent(int resId);
}
