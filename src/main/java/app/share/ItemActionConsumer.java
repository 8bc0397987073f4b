/*
 * Consumer that treats its input as an ItemActionHandler and reports the stored comment item to it
 * as added.
 */
package app.share;

import app.feed.CommentItem;

import h.a.j0.d_2;

public final class ItemActionConsumer implements d_2 {
    public final CommentItem item;

    public ItemActionConsumer(CommentItem item) {
        this.item = item;
    }

    @Override
    public void accept(Object o) {
        ((ItemActionHandler)o).onItemAdded(item);
    }
}
