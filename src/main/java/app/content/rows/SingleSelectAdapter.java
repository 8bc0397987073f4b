/*
 * Adds a single selected position to ItemListAdapter. selectedPosition starts at 0 with
 * hasSelection false, and getSelectedItem returns null when the position falls outside items.
 */
package app.content.rows;

import app.feed.holders.RowViewHolder;
import app.content.model.ContentItem;
import timber.log.Timber;

/**
 * Simple adapter with selection capabilities
 */
public abstract class SingleSelectAdapter extends ItemListAdapter<RowViewHolder> {
    public int selectedPosition = 0;
    public boolean hasSelection = false;

    /**
     *
     * @return selected [ContentItem] item or null
     */
    public ContentItem getSelectedItem() {
        return this.getItem(this.selectedPosition);
    }

    public int getSelectedPosition() {
        // Logs every read of the selected position.
        Timber.d("getSelectedPosition %s", this.selectedPosition);
        return this.selectedPosition;
    }
}
