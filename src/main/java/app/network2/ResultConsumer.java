/*
 * Consumer that, for each ApiRequest it receives, adds the stored purchase list, calls trackEvent
 * with the stored key, and sends the request with a callback that parses a PurchaseResponse for
 * the listener.
 */
package app.network2;

import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.network.response.PurchaseResponse;

import h.a.j0.d_2;

import java.util.List;

public final class ResultConsumer implements d_2 {
    public final ApiRequests client;
    public final List items;
    public final String key;
    public final BaseResponseCallback listener;

    public ResultConsumer(ApiRequests client2, List list, String str, BaseResponseCallback baseResponseCallback) {
        this.client = client2;
        this.items = list;
        this.key = str;
        this.listener = baseResponseCallback;
    }

    @Override
    public final void accept(Object obj) {
        this.client.addPurchases((ApiRequest) obj, this.items);
        ParsingCallback parsingCallback = new ParsingCallback(PurchaseResponse.class, this.listener);
        this.client.trackEvent(this.key, (ApiRequest) obj);
        // Purchases are added and trackEvent runs before enqueue, so both happen before the
        // request is handed to the sender.
        this.client.requestSender.enqueue((ApiRequest) obj, parsingCallback);
    }
}
