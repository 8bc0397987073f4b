/*
 * Casts an ItemListAdapter to SingleSelectAdapter; RowListFragment.setupRows applies it right
 * after MediaItemFilter has tested for that type.
 */
package app.ui.rows2;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

public final class CastMapper implements h.a.j0.g_2<ItemListAdapter, SingleSelectAdapter> {

    public static final CastMapper instance = new CastMapper();

    @Override
    public final SingleSelectAdapter apply(ItemListAdapter item) {
        return (SingleSelectAdapter) item;
    }
}
