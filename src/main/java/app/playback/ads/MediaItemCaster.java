/*
 * Narrows a ContentItem to CuePackageRequest; items of any other kind throw ClassCastException.
 */
package app.playback.ads;

import app.content.model.ContentItem;
import app.cue.model.CuePackageRequest;

public final class MediaItemCaster implements h.a.j0.g_2 {


	public static final MediaItemCaster INSTANCE = new MediaItemCaster();

	@Override
	public Object apply(Object o) {

		return (CuePackageRequest)(ContentItem) o;

	}
}
