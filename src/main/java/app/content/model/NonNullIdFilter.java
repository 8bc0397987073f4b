/*
 * Predicate that keeps a ContentItem only when its primary id is non-null and not the string "-1".
 */
package app.content.model;

import h.a.j0.n_2;

public final class NonNullIdFilter implements n_2 {

	public static final NonNullIdFilter INSTANCE = new NonNullIdFilter();

	@Override
	public final boolean a(Object it) {

		return (((ContentItem) it).getPrimaryId() != null) && !("-1").equals(((ContentItem) it).getPrimaryId());

	}

}
