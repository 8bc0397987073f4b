/*
 * Passes a resolved thumbnail path to the gallery adapter's bindImage, together with the view
 * holder, position and attachment orientation captured when this callback was built.
 */
package app.content.rows;

import media.attachment.Attachment;
import app.share.MediaThumbnails;

public final class ItemTextSubmitterAlt implements MediaThumbnails.PathCallback {
    public final GalleryAdapter presenter;
    public final GalleryAdapter.GalleryViewHolder slot;
    public final int position;
    public final Attachment options;

    public ItemTextSubmitterAlt(final GalleryAdapter adapter, final GalleryAdapter.GalleryViewHolder slot, final int position, final Attachment item) {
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
