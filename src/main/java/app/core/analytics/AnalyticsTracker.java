package app.core.analytics;

/**
 * The analytics service as the post and offering screens see it.
 */
public interface AnalyticsTracker {
    /**
     * Logs one event, named by a resource id, without parameters.
     */
    void trackEvent(int resId);
}
