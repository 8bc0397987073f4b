/*
 * Click listener that, on each click, routes through RouteController to the content for the
 * comment's user info.
 */
package app.feed.holders;

import android.view.View;

import app.feed.CommentItem;
import app.deeplink.RouteController;

public final class ItemClickListener implements View.OnClickListener {
    public final CommentItem item;
    public ItemClickListener(CommentItem item) {
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        RouteController.routeContentItem(item.getUserInfo());
    }
}
