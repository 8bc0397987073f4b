/*
 * Receives a thumbnail path result and forwards it to the gallery adapter's bindImage for the
 * captured view holder and position, adding the captured attachment's orientation.
 */
package app.content.rows;

import media.attachment.Attachment;
import app.share.MediaThumbnails;

public final class ItemTextSubmitter implements MediaThumbnails.PathCallback {
    public final GalleryAdapter presenter;
    public final GalleryAdapter.GalleryViewHolder slot;
    public final int position;
    public final Attachment options;

    public ItemTextSubmitter(final GalleryAdapter adapter, final GalleryAdapter.GalleryViewHolder slot, final int position, final Attachment item) {
        this.presenter = adapter;
        this.slot = slot;
        this.position = position;
        this.options = item;
    }

    @Override
    public void onResult(@androidx.annotation.Nullable final String path) {
        presenter.bindImage(slot, position, path, options.getOrientation());
    }
}
