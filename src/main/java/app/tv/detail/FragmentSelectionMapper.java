/*
 * Ignores the adapter it is given and returns the fragment's own adapter field cast to
 * SingleSelectAdapter; currentItemOptional relies on it, so any other adapter type throws
 * ClassCastException there.
 */
package app.tv.detail;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

import h.a.j0.g_2;

public final class FragmentSelectionMapper implements g_2<ItemListAdapter, SingleSelectAdapter> {
    public final BaseFocusFragment fragment;

    @Override
    public final SingleSelectAdapter apply(ItemListAdapter itemListAdapter) {
        return (SingleSelectAdapter) this.fragment.adapter;
    }

    public FragmentSelectionMapper(BaseFocusFragment fragment2) {
        this.fragment = fragment2;
    }
}
