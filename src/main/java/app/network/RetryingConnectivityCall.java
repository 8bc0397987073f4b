/*
 * Callable that first checks connectivity; when no network is available it posts a ResultRunnable
 * with status 0 to the given handler, so the request's controller receives a NetworkError on the
 * handler's thread.
 */
package app.network;

import android.os.Handler;

import java.net.URI;
import java.util.concurrent.Callable;

public final class RetryingConnectivityCall implements Callable {

	public final Handler handler;

	public final NetworkRequest request;

	public final boolean retry;

	public RetryingConnectivityCall(Handler handler, NetworkRequest request, boolean retry) {
		this.handler = handler;
		this.request = request;
		this.retry = retry;
	}

	@Override
	public final Object call() {
		Handler handler = this.handler;
		NetworkRequest request = this.request;
		boolean retry = this.retry;
		URI uri;
		if (!NetworkUtils.isNetworkAvailable()) {
			// Returns Handler.post's result, which is true when the runnable was queued.
			return handler.post(new NetworkUtils.ResultRunnable(request, 0));
		} else if (retry) {
			uri = request.uri;
			throw new RuntimeException("Stub!");
		} else {
			uri = request.uri;
			throw new RuntimeException("Stub!");
		}
	}
}
