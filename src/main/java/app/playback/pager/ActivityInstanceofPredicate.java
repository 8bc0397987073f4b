/*
 * Tests whether a FragmentActivity is a CODESMainActivity. A null argument gives false, while an
 * object that is not a FragmentActivity throws ClassCastException at the cast.
 */
package app.playback.pager;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

public final class ActivityInstanceofPredicate implements h.a.j0.n_2 { // predicate
    public static final ActivityInstanceofPredicate INSTANCE = new ActivityInstanceofPredicate();

    @Override
    public final boolean a(Object value) {
        FragmentActivity activity = (FragmentActivity) value;
        return activity instanceof CODESMainActivity;
    }
}
