/*
 * Casts each value it accepts to ItemActionHandler and passes the held comment item to its
 * onItemRemoved; any other value type throws ClassCastException.
 */
package app.share;

import app.feed.CommentItem;

public final class ConsumerForwarder implements h.a.j0.d_2 {
    public final CommentItem item;

    public ConsumerForwarder(CommentItem item) {
        this.item = item;
    }

    @Override
    public final void accept(Object obj) {
        ((ItemActionHandler) obj).onItemRemoved(this.item);
    }
}
