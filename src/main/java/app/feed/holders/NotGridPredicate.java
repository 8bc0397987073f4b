package app.feed.holders;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A predicate that matches all layouts except the Grid based ones.
 */
public final class NotGridPredicate implements h.a.j0.n_2 {

    public static final NotGridPredicate INSTANCE = new NotGridPredicate();

    @Override
    public final boolean a(Object o) {
        return !(o instanceof GridLayoutManager);
    }

}
