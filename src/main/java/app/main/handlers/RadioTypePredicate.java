/*
 * Accepts a Section2 whose section string equals "radio" ignoring case; a null section is rejected
 * rather than throwing.
 */
package app.main.handlers;

import app.config.Section2;

import h.a.j0.n_2;

public final class RadioTypePredicate implements n_2 {
	public static final RadioTypePredicate instance = new RadioTypePredicate();

	@Override
	public final boolean a(Object o) {
		Section2 section = (Section2) o;
		return section != null && "radio".equalsIgnoreCase(section.getSection());
	}
}
