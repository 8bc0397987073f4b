/*
 * Tests a PurchaseRecord's product with a ContainsTextFilter for this SKU, passing Boolean.FALSE
 * to j as the fallback.
 */
package app.billing2;

import app.core.purchase.records.PurchaseRecord;

import h.a.j0.n_2;

public final class SkuMatchPredicate implements n_2 {

	public final String sku;

	public SkuMatchPredicate(String sku) {

		this.sku = sku;
	}

	@Override
	public final boolean a(Object state) {

		String sku = this.sku;
		Boolean has = (Boolean) ((PurchaseRecord) state).getProduct().f(new ContainsTextFilter(sku)).j(Boolean.FALSE);
		return has;
	}
}
