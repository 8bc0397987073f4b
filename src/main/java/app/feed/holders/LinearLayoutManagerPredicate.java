/*
 * Stateless predicate with one shared instance that accepts a layout manager only if it is a
 * LinearLayoutManager or a subclass of it; null gives false.
 */
package app.feed.holders;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearLayoutManagerPredicate implements h.a.j0.n_2 {
    public static final LinearLayoutManagerPredicate INSTANCE = new LinearLayoutManagerPredicate();
    @Override
    public final boolean a(Object o) {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) o;
        return layoutManager instanceof LinearLayoutManager;
    }
}
