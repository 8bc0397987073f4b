/*
 * Click handler tied to one post item: each click opens it via AppUtils.openItem, using the post
 * cell's view context and a value derived from the cell.
 */
package app.feed.holders;

import android.view.View;

import app.config.AppUtils;
import app.feed.PostItem;

public final class ItemOpenClickListener implements View.OnClickListener {
    public final PostCell presenter;

    public final PostItem item;

    @Override
    public final void onClick(View view) {
        AppUtils.openItem(this.presenter.itemView.getContext(), this.item, h.a.t.h(this.presenter));
    }

    public ItemOpenClickListener(final PostCell p, final PostItem commentItem) {
        this.presenter = p;
        this.item = commentItem;
    }
}
