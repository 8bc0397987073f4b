package app.playback.pager;

import com.prinorix.ui.CODESMainActivity;

import d.n.b.d_2;

/**
 * Lets the caller filter for CODESMainActivity before ActivityCastFunction casts.
 */
public final class ActivityInstanceofPredicate implements h.a.j0.n_2 { // predicate
    public static final ActivityInstanceofPredicate INSTANCE = new ActivityInstanceofPredicate();

    @Override
    public final boolean a(Object value) {
        d_2 activity = (d_2) value;
        return activity instanceof CODESMainActivity;
    }
}
