/*
 * A Runnable that hands the owner's callback a DataResponse holding the BooleanResponse and no
 * error. It runs on whichever thread the dispatcher uses.
 */
package app.net.request;

import app.network2.DataResponse;
import app.network.response.BooleanResponse;

/**
 * Delivers a parsed object result to the callback
 */
public final class JsonSuccessNotifier implements Runnable {
    public final JsonResponseCallback owner;
    public final BooleanResponse      result;

    public JsonSuccessNotifier(final JsonResponseCallback owner, final BooleanResponse result) {
        this.owner  = owner;
        this.result = result;
    }

    @Override public final void run() {
        owner.callback.onResponse(new DataResponse<>(result, null));
    }
}
