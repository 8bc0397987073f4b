/*
 * A Runnable that hands the owner's listener a DataResponse2 holding the PagedResponse and no
 * error.
 */
package app.net.request;

import app.network2.DataResponse2;
import app.network.response.PagedResponse;

/**
 * Delivers a parsed object result to the listener
 */
public final class RequestSuccessNotifier implements Runnable {
    public final ListenerCallback owner;
    public final PagedResponse    result;

    public RequestSuccessNotifier(final ListenerCallback owner, final PagedResponse result) {
        this.owner  = owner;
        this.result = result;
    }

    @Override public final void run() {
        owner.listener.onResponse(new DataResponse2<>(result, null));
    }
}
