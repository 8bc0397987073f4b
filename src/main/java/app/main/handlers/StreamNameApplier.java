/*
 * Handles a paged data response by taking its first object as a ContentItem. The item is marked as
 * a global TV search result, and tagged with the stream name when one is set. Section 0 is then
 * routed, followed by the item. Request failures and wrong types are logged and dropped.
 */
package app.main.handlers;

import com.prinorix.network.exception.DataRequestException;

import app.deeplink.RouteController;
import app.content.model.ContentItem;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;
import timber.log.Timber;


public final class StreamNameApplier implements ResponseCallback {
    public final String streamName;

    @Override
    public final void onResponse(DataResponse2 response) {
        String str = this.streamName;
        try {
            Object firstObject = ((PagedResponse) response.getOrThrow()).getFirstObject().a;
            if (firstObject != null) {
                ContentItem item = (ContentItem) firstObject;
                // A null or zero-length name leaves the item's modifier unchanged.
                if (str != null && str.length() > 0) {
                    item.setModifier(str);
                }
                item.setGlobalTVSearch(true);
                // Section 0 is routed first, and the item is routed right after.
                RouteController.routeSection(0);
                RouteController.routeContentItem(item);
            }
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
        }
    }

    public StreamNameApplier(String str) {
        this.streamName = str;
    }
}
