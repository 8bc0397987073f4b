/*
 * Maps a CODESMainActivity to its app_name string resource; any other input fails the cast.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

public final class AppNameMapper implements g_2 {
	public static final AppNameMapper instance = new AppNameMapper();

	@Override
	public final Object apply(Object o) {
		return ((CODESMainActivity) o).getString(R.string.app_name);
	}
}
