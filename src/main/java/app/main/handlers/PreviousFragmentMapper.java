/*
 * Returns the top back-stack entry of a FragmentManager; with three entries it reads index 2, so
 * the stack must not be empty.
 */
package app.main.handlers;

import androidx.fragment.app.FragmentManager;

import h.a.j0.g_2;

public final class PreviousFragmentMapper implements g_2 {
	public static final PreviousFragmentMapper instance = new PreviousFragmentMapper();

	@Override
	public final Object apply(Object o) {
		FragmentManager manager = ((FragmentManager) o);
		return manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
	}
}
