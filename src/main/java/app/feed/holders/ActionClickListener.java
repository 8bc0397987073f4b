/*
 * Click listener that holds a post cell and its post, and on each click asks that cell to open the
 * gallery for the post.
 */
package app.feed.holders;

import android.view.View;

import app.feed.PostItem;

public final class ActionClickListener implements View.OnClickListener {
    public final PostCell holder;
    public final PostItem item;
    public ActionClickListener(PostCell holder, PostItem item) {
        this.holder = holder;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        holder.openGallery(item);
    }
}
