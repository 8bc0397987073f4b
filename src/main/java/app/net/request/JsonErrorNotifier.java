/*
 * A Runnable that hands the owner's callback a DataResponse with a null result and the error
 * wrapped in a DataRequestException. It runs on whichever thread the dispatcher uses.
 */
package app.net.request;

import app.network2.DataResponse;

import com.prinorix.network.exception.DataRequestException;

/**
 * Delivers an error result to the callback
 */
public final class JsonErrorNotifier implements Runnable {
    public final JsonResponseCallback owner;
    public final Exception            error;

    public JsonErrorNotifier(final JsonResponseCallback owner, final Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override public final void run() {
        owner.callback.onResponse(new DataResponse<>(null, new DataRequestException(error)));
    }
}
