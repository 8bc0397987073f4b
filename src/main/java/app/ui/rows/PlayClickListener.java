/*
 * Opens the owner row's target on tap: its link is routed first, and when routeString returns
 * false the row's reference object is routed as a content item.
 */
package app.ui.rows;

import android.view.View;

import app.content.model.ContentItem;
import app.deeplink.RouteController;

public final class PlayClickListener implements View.OnClickListener {

    public final RowListFragment owner;

    public PlayClickListener(RowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!RouteController.routeString((String) h.a.t.h(null).j(this.owner.row.getLink()))) {
            RouteController.routeContentItem((ContentItem) h.a.t.h(null).j(this.owner.row.getReferenceObject()));
        }
    }

}
