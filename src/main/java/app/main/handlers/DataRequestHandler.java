/*
 * Handles a data response by taking its first object and handing it, when present, to an
 * AssetRouteConsumer bound to the activity; request failures are only logged.
 */
package app.main.handlers;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.CODESMainActivity;

import app.network.response.PagedResponse;

import app.network2.DataResponse2;

import app.network2.ResponseCallback;
import timber.log.Timber;


/** Passes the listing of a response, if present, to a ListingOpener; logs request errors. */
public final class DataRequestHandler implements ResponseCallback {
    public final CODESMainActivity activity;

    public DataRequestHandler(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(DataResponse2 response) {
        try {
            // The payload is cast to PagedResponse, and a ClassCastException from another payload
            // type is not caught by the handler below.
            h.a.t listing = ((PagedResponse) response.getOrThrow()).getFirstObject();
            AssetRouteConsumer opener = new AssetRouteConsumer(activity);
            Object value = listing.a;
            if (value != null) {
                opener.accept(value);
            }
        } catch (DataRequestException cause) {
            // A DataRequestException ends the call here: it is logged and nothing is opened.
            Timber.e(cause);
        }
    }
}
