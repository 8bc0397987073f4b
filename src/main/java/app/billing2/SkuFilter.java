/*
 * Matches a PurchaseRecord whose token equals the given string; storeReceipt uses it to find
 * records by token.
 */
package app.billing2;

import app.core.purchase.records.PurchaseRecord;

public final class SkuFilter implements h.a.j0.n_2 {
	public final String sku;

	public SkuFilter(String sku) {
		this.sku = sku;
	}

	@Override
	public final boolean a(Object o) {
		return sku.equals(((PurchaseRecord) o).token);
	}
}
