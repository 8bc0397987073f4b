/*
 * Accepts a FragmentManager only while its back stack holds at least one entry. A manager with
 * zero entries yields false.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

public final class BackStackNotEmptyPredicate implements h.a.j0.n_2 {
    public static final BackStackNotEmptyPredicate INSTANCE = new BackStackNotEmptyPredicate();

    @Override
    public final boolean a(Object obj) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return fragmentManager.getBackStackEntryCount() > 0;
    }
}
