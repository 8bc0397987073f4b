/*
 * Listener that drives the given future from EventCallbacks results. onResult logs resultMessage
 * and calls cancel(true) on it. onError passes errorMessage to future.e and then calls future.i.
 */
package app.network2;

import h.a.i0.a;
import timber.log.Timber;

public class RequestCallback implements EventCallbacks.Listener {

    public final a future;

    public RequestCallback(ApiRequests apiRequests, a future) {
        this.future = future;
    }

    @Override
    public void onResult(int statusCode, String resultMessage, String eventResult) {
        Timber.e("Error %s", resultMessage);
        future.cancel(true);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Timber.d("Success");
        future.e(errorMessage);
        future.i();
    }
}
