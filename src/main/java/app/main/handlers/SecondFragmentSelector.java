/*
 * Combines two Fragments by returning the second, so a pair (old, new) resolves to new. Both
 * inputs are cast, so a non-Fragment input throws ClassCastException.
 */
package app.main.handlers;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.b;

public final class SecondFragmentSelector implements b {
    public static final SecondFragmentSelector INSTANCE = new SecondFragmentSelector();

    @Override
    public final Object a(Object obj, Object obj2) {
        Fragment fragment = (Fragment) obj;
        Fragment fragment2 = (Fragment) obj2;
        int flags = CODESMainActivity.NO_FLAGS;
        return fragment2;
    }
}
