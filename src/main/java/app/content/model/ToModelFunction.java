/*
 * Mapping function that casts each ContentItem to Video and returns the same object.
 */
package app.content.model;

import h.a.j0.g_2;

public final class ToModelFunction implements g_2 {

	public static final ToModelFunction INSTANCE = new ToModelFunction();

	@Override
	public final Object apply(Object it) {

		return (Video) (ContentItem) it;

	}

}
