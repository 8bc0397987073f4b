/*
 * Reports a VAST fill result for one ContentItem to the "register_vast_fill" endpoint. The
 * constructor captures the pingback key, the success flag and the ad list. accept builds a request
 * with a broad type parameter, packs the item and ad details into EventParams, and sends them
 * serialized as the single "event_parameters" value. It then prepares and executes the request
 * with a ResponseCloseCallback.
 */
package app.content.config;

import app.content.common.params.AdsParam;
import app.common.EventParams;
import app.config.Request;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ResponseCloseCallback;

import com.prinorix.app.App;

import h.a.j0.d_2;

import java.util.List;

public final class VastFillReporter implements d_2 {
    public final List ads;
    public final String pingbackKey;
    public final boolean success;

    public VastFillReporter(String str, boolean z, List list) {
        this.pingbackKey = str;
        this.success = z;
        this.ads = list;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        // Game is checked before book, and any item matching neither is reported as "show".
        String type = ContentType.GAME.matches(contentItem) ? "game" : ContentType.BOOK.matches(contentItem) ? "book" : "show";
        ApiRequests apiRequests = (ApiRequests) App.instance.appComponent.apiRequests;
        // The success flag is sent as the string "1" or "0".
        String successFlag = !this.success ? "0" : "1";
        Request endpoint = apiRequests.endpoints.get("register_vast_fill");
        ApiRequest request = apiRequests.client.createRequest(endpoint);
        request.params.put("type", type);
        EventParams eventParams = new EventParams();
        eventParams.put("id", contentItem.getId());
        // The type label is lowercased here, so the item must have a non-null type label or this
        // throws.
        eventParams.put("type", contentItem.getTypeLabel().toLowerCase());
        eventParams.put("pingback_key", this.pingbackKey);
        eventParams.put("success", successFlag);
        // Ad fields are added only for a non-null, non-empty list; three ads give a num_ads of
        // "3".
        if (this.ads != null && this.ads.size() > 0) {
            eventParams.put("ads", new AdsParam(this.ads));
            eventParams.put("num_ads", String.valueOf(this.ads.size()));
        }
        // Parent id and parent type are optional, and each is left out rather than sent as null.
        if (contentItem.getParentId() != null) {
            eventParams.put("parent_id", contentItem.getParentId());
        }
        if (contentItem.getParentType() != null) {
            eventParams.put("parent_type", contentItem.getParentType());
        }
        String eventParameters = eventParams.toString();
        request.params.put("event_parameters", String.valueOf(eventParameters));
        ResponseCloseCallback callback = new ResponseCloseCallback();
        // prepare runs before execute on the same request object, using the same endpoint name as
        // the lookup.
        apiRequests.prepare("register_vast_fill", request);
        apiRequests.client.execute(request, callback);
    }
}
