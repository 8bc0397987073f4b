/*
 * Forwards a row click to the SimpleRowAdapter holder's RowClickListener with the bound item. The
 * listener is read at click time, and nothing happens if it is null.
 */
package app.content.rows;

import android.view.View;

import app.content.model.ContentItem;

public final class ShareItemClickListener implements View.OnClickListener {
    public final SimpleRowAdapter.SimpleRowViewHolder holder;
    public final ContentItem item;

    @Override
    public final void onClick(View view) {
        SimpleRowAdapter.RowClickListener callback = holder.listener;
        if (callback != null) {
            callback.onRowClick(item);
        }
    }

    public ShareItemClickListener(SimpleRowAdapter.SimpleRowViewHolder holder, ContentItem contentItem) {
        this.holder = holder;
        this.item = contentItem;
    }
}
