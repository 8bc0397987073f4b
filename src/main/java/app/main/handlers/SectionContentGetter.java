/*
 * Maps a FragmentManager to the fragment in the section_content container, found by container id.
 * The result is null when nothing is attached there.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.g_2;

public final class SectionContentGetter implements g_2 {
    public static final SectionContentGetter INSTANCE = new SectionContentGetter();

    @Override
    public final Object apply(Object obj) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return fragmentManager.findFragmentById(com.rcs.socialclub.tv.R.id.section_content);
    }
}
