/*
 * An empty interface that declares no methods.
 */
package app.analytics2;

public interface UnusedMarker {
}
