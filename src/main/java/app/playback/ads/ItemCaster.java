/*
 * Narrows a Serializable, such as an Intent extra, to Video; other types throw ClassCastException.
 */
package app.playback.ads;

import app.content.model.Video;

import java.io.Serializable;

public final class ItemCaster implements h.a.j0.g_2 {


	public static final ItemCaster INSTANCE = new ItemCaster();

	@Override
	public Object apply(Object o) {

		return (Video)(Serializable)o;

	}
}
