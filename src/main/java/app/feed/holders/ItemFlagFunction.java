/*
 * Function that ignores its input and returns the captured item's isFlagged() result, read fresh
 * on each call.
 */
package app.feed.holders;

import app.content.model.ContentItem;

import h.a.j0.g_2;

public final class ItemFlagFunction implements g_2 {
    public final ContentItem item;

    public ItemFlagFunction(ContentItem item) {
        this.item = item;
    }

    @Override
    public Object apply(Object obj) {
        return this.item.isFlagged();
    }
}
