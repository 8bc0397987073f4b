/*
 * Casts a RecyclerView layout manager to LinearLayoutManager. Any other type throws
 * ClassCastException, which is the case LinearLayoutPredicate tests for.
 */
package app.feed.showcase;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.a.j0.g_2;

public final class LinearLayoutCast implements g_2 {
    public static final LinearLayoutCast INSTANCE = new LinearLayoutCast();

    @Override
    public final Object apply(Object obj) {
        return (LinearLayoutManager) ((RecyclerView.LayoutManager) obj);
    }
}
