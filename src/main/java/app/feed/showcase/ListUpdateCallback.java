/*
 * Thumbnail listener that replaces the gallery adapter's items with the new media list, clears its
 * selection so no stale picks remain, and redraws the whole list.
 */
package app.feed.showcase;

import app.share.MediaThumbnails;
import app.content.rows.GalleryAdapter;

import java.util.List;

public final class ListUpdateCallback implements MediaThumbnails.ThumbnailListener {
    public final CreateContentFragment fragment;

    public ListUpdateCallback(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemsChanged(List mediaItems) {
        GalleryAdapter adapter = this.fragment.galleryAdapter;
        adapter.items.clear();
        adapter.items.addAll(mediaItems);
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
