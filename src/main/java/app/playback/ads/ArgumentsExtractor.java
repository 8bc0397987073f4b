/*
 * Pulls the Bundle stored under "key_arguments" from an Intent, yielding null when the Intent has
 * no such extra.
 */
package app.playback.ads;

import android.content.Intent;

public final class ArgumentsExtractor implements h.a.j0.g_2 {


	public static final ArgumentsExtractor INSTANCE = new ArgumentsExtractor();

	@Override
	public Object apply(Object o) {

		return ((Intent) o).getBundleExtra("key_arguments");

	}
}
