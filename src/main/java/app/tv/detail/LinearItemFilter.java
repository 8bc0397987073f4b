/*
 * Accepts an item adapter only if it is a SingleSelectAdapter. Callers can then narrow a general
 * ItemListAdapter before casting it to the single-selection kind.
 */
package app.tv.detail;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

import h.a.j0.n_2;

public final class LinearItemFilter implements n_2 {
    public static final LinearItemFilter INSTANCE = new LinearItemFilter();

    @Override
    public final boolean a(Object obj) {
        ItemListAdapter itemListAdapter = (ItemListAdapter) obj;
        int i2 = BaseFocusFragment.DEFAULT_INDEX;
        return itemListAdapter instanceof SingleSelectAdapter;
    }
}
