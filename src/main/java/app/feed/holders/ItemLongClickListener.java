/*
 * Click listener that opens the more-options dialog for a comment on each click, using the row's
 * context and passing the row holder through h.a.t.h.
 */
package app.feed.holders;

import android.view.View;

import app.config.AppUtils;
import app.feed.CommentItem;

public final class ItemLongClickListener implements View.OnClickListener {
    public final CommentItemView holder;
    public final CommentItem item;
    public ItemLongClickListener(CommentItemView holder, CommentItem item) {
        this.holder = holder;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        AppUtils.showMoreOptionsDialog(holder.itemView.getContext(), item, h.a.t.h(holder));
    }
}
