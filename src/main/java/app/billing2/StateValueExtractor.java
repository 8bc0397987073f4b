/*
 * Maps each PurchaseRecord to its sku field; an object of another type fails with
 * ClassCastException.
 */
package app.billing2;

import app.core.purchase.records.PurchaseRecord;

import h.a.j0.g_2;

/**
 * Returns the record's SKU.
 */
public final class StateValueExtractor implements g_2 {

	public static final StateValueExtractor INSTANCE = new StateValueExtractor();

	@Override
	public final Object apply(Object state) {

		return ((PurchaseRecord) state).sku;
	}
}
