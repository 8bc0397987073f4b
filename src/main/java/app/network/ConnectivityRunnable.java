/*
 * Runnable whose run holds the lock on NetworkUtils.sharedError while it executes.
 */
package app.network;

public class ConnectivityRunnable implements Runnable {

	@Override
	public void run() {
		synchronized (NetworkUtils.sharedError) {
			throw new RuntimeException("Stub!");
		}
	}
}
