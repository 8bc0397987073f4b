/*
 * Casts an ItemListAdapter to SingleSelectAdapter with no check, so onSelect throws
 * ClassCastException for any other adapter; null passes through.
 */
package app.tv.detail;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

import h.a.j0.g_2;

public final class ToFocusMapper implements g_2<ItemListAdapter, SingleSelectAdapter> {
    public static final ToFocusMapper INSTANCE = new ToFocusMapper();

    @Override
    public final SingleSelectAdapter apply(ItemListAdapter itemListAdapter) {
        return (SingleSelectAdapter) itemListAdapter;
    }
}
