/*
 * Passes an adapter only when its data count is strictly greater than count. With count 3, four
 * items pass and three fail.
 */
package app.feed.showcase;

import app.content.rows.ItemListAdapter;

import h.a.j0.n_2;

public final class ItemCountGreaterPredicate implements n_2 {
    public final int count;

    @Override
    public final boolean a(Object obj) {
        return ((ItemListAdapter) obj).getDataCount() > this.count;
    }

    public ItemCountGreaterPredicate(int count) {
        this.count = count;
    }
}
