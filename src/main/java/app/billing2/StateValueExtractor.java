package app.billing2;

import app.core.billing2.state.StoreState;

import h.a.j0.g_2;

/**
 * Returns the state's raw value field.
 */
public final class StateValueExtractor implements g_2 {

	public static final StateValueExtractor INSTANCE = new StateValueExtractor();

	@Override
	public final Object apply(Object state) {

		return ((StoreState) state).value;
	}
}
