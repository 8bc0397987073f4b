/*
 * Maps an adapter to its item at the fixed index given to the constructor, using the adapter's
 * getItem.
 */
package app.feed.showcase;

import app.content.rows.ItemListAdapter;

import h.a.j0.g_2;

public final class ItemIndexMapper implements g_2 {
    public final int index;

    @Override
    public final Object apply(Object obj) {
        return ((ItemListAdapter) obj).getItem(this.index);
    }

    public ItemIndexMapper(int index) {
        this.index = index;
    }
}
