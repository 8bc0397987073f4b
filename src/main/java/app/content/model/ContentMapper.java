package app.content.model;

import app.billing.config.BillingConfig;
import app.cue.model.CueProduct;

import h.a.j0.g_2;

/**
 * Converts a CueProduct into a model using its SKU and the locale from the billing config.
 */
public final class ContentMapper implements g_2 {

	@Override
	public final Object apply(Object it) {
		return d.t.d_2.j((CueProduct) it, ((CueProduct) it).getSku(), this.config.locale);
	}

	public ContentMapper(BillingConfig config) {
		super();
		this.config = config;
	}

	public final BillingConfig config;

}
