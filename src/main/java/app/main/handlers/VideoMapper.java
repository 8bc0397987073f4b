/*
 * Casts a value to Video; other types throw ClassCastException.
 */
package app.main.handlers;

import app.content.model.Video;

import h.a.j0.g_2;

public final class VideoMapper implements g_2 {
	public static final VideoMapper instance = new VideoMapper();

	@Override
	public final Object apply(Object obj) {
		return ((Video) obj);
	}
}
