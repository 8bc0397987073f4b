/*
 * Toggles an attachment in the gallery adapter's shared selectedItems collection on click,
 * enforcing a limit of one video or four images per post. The item is fetched again from
 * presenter.items by the captured position, while the video check uses the attachment captured at
 * construction.
 */
package app.content.rows;

import android.view.View;

import com.rcs.socialclub.tv.R;

import media.attachment.Attachment;
import app.config.AppUtils;

public final class MediaSelectClickListener implements android.view.View.OnClickListener {
    public final GalleryAdapter presenter;
    public final int position;
    public final Attachment options;

    public MediaSelectClickListener(final GalleryAdapter adapter, final int position, final Attachment item) {
        this.presenter = adapter;
        this.position = position;
        this.options = item;
    }

    @Override
    public void onClick(final View v) {
        final Attachment original = presenter.items.get(position);
        // An already selected item is removed before any limit is checked, so deselecting works
        // even when a limit has been reached; removal refreshes every row, while adding refreshes
        // only the tapped one.
        if (presenter.selectedItems.contains(original)) {
            presenter.selectedItems.remove(original);
            presenter.notifyDataSetChanged();
        } else if (options.isVideo() && presenter.selectedItems.size() >= 1) {
            final String str = v.getContext().getResources().getQuantityString(R.plurals.warning_limit_videos, 1);
            AppUtils.showShortToastText(v.getContext(), v.getContext().getString(
                    R.string.post_limited_to, 1, str.toLowerCase()));
        } else if (!options.isVideo() && presenter.selectedItems.size() >= 4) {
            final String quantityText = v.getContext().getResources().getQuantityString(R.plurals.warning_limit_images, 4);
            AppUtils.showShortToastText(v.getContext(), v.getContext().getString(
                    R.string.post_limited_to, 4, quantityText.toLowerCase()));
        } else {
            presenter.selectedItems.add(original);
            presenter.notifyItemRangeChanged(position, 1);
        }
    }
}
