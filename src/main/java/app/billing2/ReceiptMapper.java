/*
 * Turns a stored PurchaseRecord into a Purchase2 receipt that carries the record's token, for
 * BillingManager.processPurchases.
 */
package app.billing2;

import app.billing.Purchase2;
import app.content.model.product.Product;
import app.core.purchase.records.PurchaseRecord;

import h.a.t;

public final class ReceiptMapper implements h.a.j0.g_2 {
	public final PurchaseStore store;
	public final PurchaseTransaction transaction;

	public ReceiptMapper(PurchaseStore store, PurchaseTransaction transaction) {
		this.store = store;
		this.transaction = transaction;
	}

	@Override
	public final Object apply(Object o) {
		PurchaseRecord record = (PurchaseRecord) o;
		// take over the stored product when it passes the filter
		t product = record.getProduct().a(IsSubscriptionFilter.INSTANCE);
		Object stored = product.a;
		// A replaced transaction.purchase stays replaced after this call, so processPurchases and
		// the later store callbacks see the stored product.
		if (stored != null) {
			transaction.purchase = (Product) stored;
		}

		Product purchase = transaction.purchase;

		return Purchase2.of(purchase, purchase.getSku(), record.token);
	}
}
