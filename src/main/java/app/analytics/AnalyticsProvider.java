package app.analytics;

/**
 * Marker type for the analytics service handed out by AppComponents.getLocalProvider().
 */
public interface AnalyticsProvider {
}
