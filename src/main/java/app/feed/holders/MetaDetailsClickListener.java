/*
 * Routes to the captured user profile through RouteController on click, the same routing used for
 * content items; the clicked view is ignored.
 */
package app.feed.holders;

import android.view.View;

import app.content.model.UserProfile;
import app.deeplink.RouteController;

public final class MetaDetailsClickListener implements View.OnClickListener {
    public final UserProfile item;

    public MetaDetailsClickListener(final UserProfile item) {
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        RouteController.routeContentItem(item);
    }
}
