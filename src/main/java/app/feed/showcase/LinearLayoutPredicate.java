/*
 * Passes only layout managers that are LinearLayoutManager or a subclass of it; null fails the
 * instanceof test.
 */
package app.feed.showcase;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.n_2;

public final class LinearLayoutPredicate implements n_2 {
    public static final LinearLayoutPredicate INSTANCE = new LinearLayoutPredicate();

    @Override
    public final boolean a(Object obj) {
        return (RecyclerView.LayoutManager) obj instanceof LinearLayoutManager;
    }
}
