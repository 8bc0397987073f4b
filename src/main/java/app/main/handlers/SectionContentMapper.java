/*
 * Returns the fragment currently in the section_content container of a FragmentManager, or null
 * when that container holds none.
 */
package app.main.handlers;

import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;

import h.a.j0.g_2;

public final class SectionContentMapper implements g_2 {
	public static final SectionContentMapper instance = new SectionContentMapper();

	@Override
	public final Object apply(Object o) {
		return ((FragmentManager) o).findFragmentById(R.id.section_content);
	}
}
