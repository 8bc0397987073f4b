/*
 * Click listener that holds a row holder and the item bound to it. On click it passes both to the
 * holder's dispatchClick, and it sends the holder's root view rather than the view that was
 * clicked.
 */
package app.feed.holders;

import android.view.View;

import app.content.model.ContentItem;

public final  class BoundItemClickListener
 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        RowViewHolder holder = this.holder;
        ContentItem item = this.item;
        holder.dispatchClick(holder.itemView, item);
    }

    public BoundItemClickListener(RowViewHolder _holder, ContentItem _item) {
    	holder = _holder;
    	item = _item;
    }
    public final RowViewHolder holder;
    public final ContentItem item;
 }
