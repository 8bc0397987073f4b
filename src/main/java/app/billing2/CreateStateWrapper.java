/*
 * Maps each CueProduct to a new PurchaseTransaction whose second constructor argument is null.
 */
package app.billing2;

import app.cue.model.CueProduct;

import h.a.j0.g_2;

public final class CreateStateWrapper implements g_2 {

	public static final CreateStateWrapper INSTANCE = new CreateStateWrapper();

	@Override
	public final Object apply(Object value) {

		return new PurchaseTransaction((CueProduct) value, null);
	}
}
