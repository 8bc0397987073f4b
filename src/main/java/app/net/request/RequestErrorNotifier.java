/*
 * A Runnable that hands the owner's listener a DataResponse2 carrying the error wrapped in a
 * DataRequestException.
 */
package app.net.request;

import app.network2.DataResponse2;

import com.prinorix.network.exception.DataRequestException;

/**
 * Delivers an error result to the listener
 */
public final class RequestErrorNotifier implements Runnable {
    public final ListenerCallback owner;
    public final Exception        error;

    public RequestErrorNotifier(final ListenerCallback owner, final Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override public final void run() {
        owner.listener.onResponse(new DataResponse2<>(new DataRequestException(error)));
    }
}
