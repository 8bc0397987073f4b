/*
 * Accepts only SearchFragment instances, subclasses included. Null is rejected because instanceof
 * is false for it.
 */
package app.main.handlers;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.ui.rows2.SearchFragment;

public final class SearchFragmentFilter implements h.a.j0.n_2 {
    public static final SearchFragmentFilter INSTANCE = new SearchFragmentFilter();

    @Override
    public final boolean a(Object obj) {
        Fragment fragment = (Fragment) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return fragment instanceof SearchFragment;
    }
}
