/*
 * Accepts only RowContainerFragment or EpisodeRowFragment instances; a null fragment fails both
 * instanceof checks and is rejected.
 */
package app.ui.rows;

import androidx.fragment.app.Fragment;

import app.ui.rows2.EpisodeRowFragment;

import h.a.j0.n_2;

public final class FragmentFilter implements n_2<Fragment> {

    public static final FragmentFilter INSTANCE = new FragmentFilter();

    @Override
    public final boolean a(Fragment obj) {
        Fragment f = (Fragment) obj;
        int defaultValue = EpisodeDescriptionFragment.DEFAULT_VALUE;
        if (f instanceof RowContainerFragment || f instanceof EpisodeRowFragment) {
            return true;
        }
        return false;
    }

}
