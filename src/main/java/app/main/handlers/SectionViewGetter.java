/*
 * Finds the fragment attached to section_content through the FragmentManager and returns it as a
 * plain Object. The result is null when that container is empty.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.g_2;

/**
 *
 * Transforms fragment manager to section content of loaded section
 *
 */
public final class SectionViewGetter implements g_2 {
    public static final SectionViewGetter INSTANCE = new SectionViewGetter();

    @Override
    public final Object apply(Object obj) {
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return fragmentManager.findFragmentById(com.rcs.socialclub.tv.R.id.section_content);
    }
}
