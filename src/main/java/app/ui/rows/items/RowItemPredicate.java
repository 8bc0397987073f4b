/*
 * Accepts an adapter only when it is a SingleSelectAdapter; a null adapter fails the instanceof
 * check.
 */
package app.ui.rows.items;

import app.content.rows.ItemListAdapter;
import app.content.rows.SingleSelectAdapter;

import h.a.j0.n_2;

public final class RowItemPredicate implements n_2<ItemListAdapter> {
  public static final RowItemPredicate INSTANCE = new RowItemPredicate();

  @Override
  public final boolean a(ItemListAdapter adapter) {
    return adapter instanceof SingleSelectAdapter;
  }
}
