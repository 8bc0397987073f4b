/*
 * Predicate that ignores its Boolean argument and passes only while the fragment's parent fragment
 * is a TVSectionFragment.
 */
package app.tv.detail;

import h.a.j0.n_2;

public final class ParentFragmentPredicate implements n_2<Boolean> {
    public final BaseFocusFragment fragment;

    @Override
    public final boolean a(Boolean bool) {
        return this.fragment.getParentFragment() instanceof TVSectionFragment;
    }

    public ParentFragmentPredicate(BaseFocusFragment fragment2) {
        this.fragment = fragment2;
    }
}
