/*
 * Reads the Serializable extra under "key_video" from an Intent, giving null when it is absent.
 */
package app.playback.ads;

import android.content.Intent;

public final class VideoIntentExtractor implements h.a.j0.g_2 {


	public static final VideoIntentExtractor INSTANCE = new VideoIntentExtractor();

	@Override
	public Object apply(Object o) {

		return ((Intent)o).getSerializableExtra("key_video");

	}
}
