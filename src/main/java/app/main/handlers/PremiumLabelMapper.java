/*
 * Maps a CODESMainActivity to its upgrade_to_premium string resource; inputs of any other type
 * fail the cast.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

public final class PremiumLabelMapper implements g_2 {
	public static final PremiumLabelMapper instance = new PremiumLabelMapper();

	@Override
	public final Object apply(Object obj) {
		return ((CODESMainActivity) obj).getString(R.string.upgrade_to_premium);
	}
}
