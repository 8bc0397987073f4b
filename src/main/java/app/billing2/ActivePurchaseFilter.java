/*
 * Predicate that keeps a CueProduct unless its SKU is already in owner's entitlements and its type
 * is "subscription"; owned non-subscription products still pass.
 */
package app.billing2;

import app.cue.model.CueProduct;

import h.a.j0.n_2;

import java.util.Collections;

public final class ActivePurchaseFilter implements n_2 {

	public final PurchaseStore owner;

	public ActivePurchaseFilter(PurchaseStore owner) {

		this.owner = owner;
	}

	@Override
	public final boolean a(Object product) {

		PurchaseStore owner = this.owner;
		return !owner.entitlements.containsAll(Collections.singleton(((CueProduct) product).getSku())) || !"subscription".equals(((CueProduct) product).getProductType());
	}
}
