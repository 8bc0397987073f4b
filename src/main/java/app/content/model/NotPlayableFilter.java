/*
 * Predicate keeping Video items that are not live; a live item returns false.
 */
package app.content.model;

import h.a.j0.n_2;

public final class NotPlayableFilter implements n_2 {

	public static final NotPlayableFilter INSTANCE = new NotPlayableFilter();

	@Override
	public final boolean a(Object it) {

		return !((Video) it).isLive();

	}

}
