/*
 * Casts a FragmentActivity to CODESMainActivity; any other activity throws ClassCastException, and
 * ActivityInstanceofPredicate holds the matching test.
 */
package app.playback.pager;

import com.prinorix.ui.CODESMainActivity;

import androidx.fragment.app.FragmentActivity;

public final class ActivityCastFunction implements h.a.j0.g_2 { // function
    public static final ActivityCastFunction INSTANCE = new ActivityCastFunction();

    @Override
    public final Object apply(Object value) {
        FragmentActivity activity = (FragmentActivity) value;
        return (CODESMainActivity) activity;
    }
}
