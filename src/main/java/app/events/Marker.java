package app.events;

/**
 * Marks the app-wide push session object that the detail activities share.
 */
public interface Marker {
}
