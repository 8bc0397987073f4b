/*
 * Narrows a ContentItem to a Video by cast; an item of another subtype throws ClassCastException.
 */
package app.main.handlers;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class ProgramMapper implements g_2 {
	public static final ProgramMapper instance = new ProgramMapper();

	@Override
	public final Object apply(Object obj) {
		ContentItem item = (ContentItem) obj;
		return  ((Video) item);
	}
}
