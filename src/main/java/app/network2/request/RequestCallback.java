package app.network2.request;

import app.network2.EventCallbacks;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reports the outcome of a fire-and-forget request to a listener the way
 * ApiRequests.sendGeneralRequest does: a failure goes to onResult with a message and the URL, a
 * successful body to onError.
 */
public class RequestCallback implements Callback {
    public final EventCallbacks.Listener listener;

    public RequestCallback(EventCallbacks.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // With a null listener the request is fire-and-forget and nothing is reported.
        if (listener != null) {
            // Passes code 0, since a transport failure has no HTTP status.
            listener.onResult(0, "General Request Failure", call.request().url().toString());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (listener == null) {
                return;
            }
            if (!response.isSuccessful()) {
                listener.onResult(response.code(), "General Request Failure: " + response.code(), call.request().url().toString());
            } else {
                // string() reads the whole body into memory.
                listener.onError(response.code(), response.body().string());
            }
        } finally {
            // Closed in finally on every path, a null listener included, so the response is always
            // released.
            response.close();
        }
    }
}
