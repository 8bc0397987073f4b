package app.analytics;

/**
 * Marker type for the attribution (Kochava) service handed out by AppComponents.getMediaLoader().
 */
public interface AttributionTracker {
}
