package app.analytics2;

/**
 * Marker type for viewability tracking; it declares no methods.
 */
public interface ViewabilityProvider {
}
