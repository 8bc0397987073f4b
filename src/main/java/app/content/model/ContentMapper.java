package app.content.model;

import app.core.purchase.records.PurchaseRecord;
import app.cue.model.CueProduct;

import h.a.j0.g_2;

/**
 * Converts a CueProduct into a model using its SKU and the receipt token of the purchase record.
 */
public final class ContentMapper implements g_2 {

	@Override
	public final Object apply(Object it) {
		return app.billing.Purchase2.of((CueProduct) it, ((CueProduct) it).getSku(), this.config.token);
	}

	public ContentMapper(PurchaseRecord config) {
		super();
		this.config = config;
	}

	public final PurchaseRecord config;

}
