/*
 * Maps a PurchaseRecord through a ContentMapper built from the same record, applied via the
 * product's f, with null passed to j as fallback.
 */
package app.billing2;

import app.core.purchase.records.PurchaseRecord;
import app.content.model.ContentMapper;

import h.a.j0.g_2;

public final class SubscriptionMapper implements g_2 {

	public static final SubscriptionMapper INSTANCE = new SubscriptionMapper();

	@Override
	public final Object apply(Object state) {

		return ((PurchaseRecord) state).getProduct().f(new ContentMapper((PurchaseRecord) state)).j(null);
	}
}
