package app.ui.browse;

import app.content.model.ContentItem;
import app.content.rows.ItemListAdapter;

import h.a.j0.d_2;

/**
 * Appends each item to the adapter's list; the caller announces the change.
 */
public final class AddToAdapterConsumer implements d_2 {
    public final ItemListAdapter adapter;

    public AddToAdapterConsumer(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(Object item) {
        // Nothing is notified here: a bound RecyclerView stays out of step with the list until the
        // caller notifies it.
        adapter.items.add((ContentItem) item);
    }
}
