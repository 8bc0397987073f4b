/*
 * Shared stateless predicate that accepts a view only if it is a RecyclerView or a subclass of it;
 * null yields false.
 */
package app.feed.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewPredicate implements h.a.j0.n_2 {
    public static final RecyclerViewPredicate INSTANCE = new RecyclerViewPredicate();
    @Override
    public final boolean a(Object o) {
        View view = (View) o;
        return view instanceof RecyclerView;
    }
}
