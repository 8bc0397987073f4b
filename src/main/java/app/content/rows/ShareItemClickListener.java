package app.content.rows;

import android.view.View;

import app.content.model.ContentItem;

/**
 * Forwards the clicked item to the holder's callback at click time. Nothing happens when no
 * callback is set.
 */
public final class ShareItemClickListener implements View.OnClickListener {
    public final ItemListAdapter.ItemViewHolder holder;
    public final ContentItem item;

    @Override
    public final void onClick(View view) {
        ItemListAdapter.ItemClickCallback callback = holder.callback;
        if (callback != null) {
            callback.onItemClick(item);
        }
    }

    public ShareItemClickListener(ItemListAdapter.ItemViewHolder holder, ContentItem contentItem) {
        this.holder = holder;
        this.item = contentItem;
    }
}
