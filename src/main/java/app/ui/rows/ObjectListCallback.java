/*
 * Receives the featured row's fetch result and fills the fragment with it, or hides the fragment
 * on failure or an empty list. clearItems runs first, so the progress stops and the old adapter is
 * gone whatever the outcome.
 */
package app.ui.rows;

import com.prinorix.network.exception.DataRequestException;

import app.content.model.ContentItem;
import app.network.response.PagedResponse;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.video.ItemsPagerAdapter;

import java.util.List;
import timber.log.Timber;


public final class ObjectListCallback implements ResponseCallback {

    public final FeaturedFragment fragment;

    public ObjectListCallback(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final DataResponse2 response) {
        FeaturedFragment host = fragment;
        try {
            host.clearItems();
            // getOrThrow throws DataRequestException for a failed request, which leads to the
            // hidden state in the catch block.
            List<ContentItem> items = ((PagedResponse) response.getOrThrow()).getObjects();
            if (items.size() > 0) {

                Object first = h.a.t.h(null).a;
                if (first != null) {
                    items.add(0, (ContentItem) first);
                }

                // Pads the list with a copy of the last item in front and of the first item at the end
                ContentItem firstItem = (ContentItem) items.get(0);
                ContentItem lastItem = (ContentItem) items.get(items.size() - 1);

                // Example: A B C becomes C A B C A, the layout the fragment's wrap logic expects.
                items.add(0, lastItem);
                items.add(firstItem);

                host.showItems(((PagedResponse) response.getOrThrow()).getObjects());
                ItemsPagerAdapter adapter = host.adapter;
                // The adapter is still null when showItems ran after the fragment was detached, so
                // the row is hidden in that case too.
                host.setControlsHidden(adapter == null || adapter.getCount() == 0);
            } else {
                if (host.row != null) {
                    Timber.w("list objects for '%s' is empty", host.row.getEndpoint());
                }

                host.setControlsHidden(true);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
            host.setControlsHidden(true);
        }
    }
}
