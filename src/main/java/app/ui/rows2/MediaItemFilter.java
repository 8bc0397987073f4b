/*
 * Tests whether an adapter is a SingleSelectAdapter; RowListFragment.setupRows applies it before
 * CastMapper casts to that type.
 */
package app.ui.rows2;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

public final class MediaItemFilter implements h.a.j0.n_2<ItemListAdapter> {

    public static final MediaItemFilter instance = new MediaItemFilter();

    @Override
    public final boolean a(ItemListAdapter item) {
        return item instanceof SingleSelectAdapter;
    }
}
