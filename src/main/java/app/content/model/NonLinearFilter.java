/*
 * Predicate keeping Video items whose video type is not "linear"; any non-Video argument throws
 * ClassCastException.
 */
package app.content.model;

import h.a.j0.n_2;

public final class NonLinearFilter implements n_2 {

	public static final NonLinearFilter INSTANCE = new NonLinearFilter();

	@Override
	public final boolean a(Object it) {

		return !((Video) it).isVideoType("linear");

	}

}
