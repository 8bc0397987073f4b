/*
 * Casts an ItemListAdapter to SingleSelectAdapter without checking, so it is paired with
 * RowItemPredicate.
 */
package app.ui.rows.items;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

import h.a.j0.g_2;

public final class RowItemCaster implements g_2<ItemListAdapter, SingleSelectAdapter> {
  public static final RowItemCaster INSTANCE = new RowItemCaster();

  @Override
  public final SingleSelectAdapter apply(ItemListAdapter val) {
    return (SingleSelectAdapter) val;
  }
}
