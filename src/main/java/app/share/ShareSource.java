package app.share;

/**
 * Marker type for things that can supply share content.
 */
public interface ShareSource {}
