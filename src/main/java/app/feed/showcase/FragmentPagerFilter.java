/*
 * Passes only fragments that are ShowcaseFragmentBase instances; a null value fails the instanceof
 * test and is rejected.
 */
package app.feed.showcase;

import androidx.fragment.app.Fragment;

import h.a.j0.n_2;

public final class FragmentPagerFilter implements n_2 {
    public static final FragmentPagerFilter INSTANCE = new FragmentPagerFilter();

    @Override
    public final boolean a(Object obj) {
        return (Fragment) obj instanceof ShowcaseFragmentBase;
    }
}
