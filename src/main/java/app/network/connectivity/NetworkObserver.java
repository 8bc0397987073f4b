/*
 * Declares no methods; NetworkMonitor implements it.
 */
package app.network.connectivity;

public interface NetworkObserver {
}
