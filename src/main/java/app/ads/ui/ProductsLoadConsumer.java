/*
 * Consumer that casts each value to CueProduct and hands it to the host fragment's
 * onProductPurchased.
 */
package app.ads.ui;

import app.cue.model.CueProduct;

import h.a.j0.d_2;

public final class ProductsLoadConsumer implements d_2 {
    public ProductsLoadConsumer(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(final Object value) {
        host.onProductPurchased((CueProduct) value);
    }

    public final ProductOfferingFragment host;
}
