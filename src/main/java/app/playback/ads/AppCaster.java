/*
 * Narrows an Application to the app's App type; any other Application subclass throws
 * ClassCastException.
 */
package app.playback.ads;

import android.app.Application;

import com.prinorix.app.App;

public final class AppCaster implements h.a.j0.g_2 {


	public static final AppCaster INSTANCE = new AppCaster();

	@Override
	public Object apply(Object o) {

		return (App)(Application)o;

	}
}
