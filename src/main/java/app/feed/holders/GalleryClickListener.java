/*
 * Click handler that opens the gallery of the post it was created with, through the owning
 * PostCell's openGallery.
 */
package app.feed.holders;

import android.view.View;

import app.feed.PostItem;

public final class GalleryClickListener implements View.OnClickListener {
    public final PostCell owner;
    public final PostItem item;

    public GalleryClickListener(PostCell owner, PostItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        owner.openGallery(item);
    }
}
