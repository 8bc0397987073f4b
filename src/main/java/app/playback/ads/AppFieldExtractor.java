/*
 * Maps an App to its lifecycleTracker field; an input that is not an App throws
 * ClassCastException.
 */
package app.playback.ads;

import com.prinorix.app.App;

public final class AppFieldExtractor implements h.a.j0.g_2 {


	public static final AppFieldExtractor INSTANCE = new AppFieldExtractor();

	@Override
	public Object apply(Object o) {

		return ((App)o).lifecycleTracker;

	}
}
