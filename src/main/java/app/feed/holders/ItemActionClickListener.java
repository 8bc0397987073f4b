/*
 * Click handler tied to one post item: each click passes that item's user info to
 * RouteController.routeContentItem, whatever view was clicked.
 */
package app.feed.holders;

import android.view.View;

import app.feed.PostItem;
import app.deeplink.RouteController;

public final class ItemActionClickListener implements View.OnClickListener {
    public final PostCell presenter;

    public final PostItem item;

    @Override
    public final void onClick(View view) {
        RouteController.routeContentItem(this.item.getUserInfo());
    }

    public ItemActionClickListener(final PostCell p, final PostItem commentItem) {
        this.presenter = p;
        this.item = commentItem;
    }
}
