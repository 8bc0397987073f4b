/*
 * Click handler for a post row that routes, through RouteController, to whatever getUserInfo
 * returns for the post it was created with.
 */
package app.feed.holders;

import android.view.View;

import app.feed.CommentItem;
import app.feed.PostItem;
import app.deeplink.RouteController;

public final class RowClickListener implements View.OnClickListener {
    public final PostCell owner;
    public final PostItem item;

    public RowClickListener(PostCell owner, PostItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CommentItem item = this.item;
        RouteController.routeContentItem(item.getUserInfo());
    }
}
