/*
 * Click listener that routes a PostDataA, built fresh from the stored post item on each click,
 * through RouteController.routeTarget.
 */
package app.feed.holders;

import android.view.View;

import app.deeplink.RouteController;
import app.feed.PostItem;
import app.media.route.payload.PostDataA;

/**
 * Opens the post's comments (the router's post event target).
 */
public final class CommentClickListener implements View.OnClickListener {
    public final PostCell holder;
    public final PostItem item;

    public CommentClickListener(PostCell holder, PostItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        RouteController.routeTarget(new PostDataA(item));
    }
}
