/*
 * Routes to the captured content item through RouteController when clicked; the clicked view is
 * not used, so any view can carry this listener.
 */
package app.feed.holders;

import android.view.View;

import app.content.model.ContentItem;
import app.deeplink.RouteController;

public final class DetailsClickListener implements android.view.View.OnClickListener {
    public final ContentItem item;

    public DetailsClickListener(final ContentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        RouteController.routeContentItem(item);
    }
}
