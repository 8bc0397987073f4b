/*
 * Keeps products whose SKU is in the given set, with no extra pass for "example_codes" SKUs as
 * AllowedProductFilter has.
 */
package app.billing2;

import app.content.model.product.Product;

import h.a.j0.n_2;

import java.util.Set;

public final class ProductIdFilter implements n_2 {
    public final Set productIds;

    public ProductIdFilter(Set set) {
        this.productIds = set;
    }

    @Override
    public final boolean a(Object obj) {
        return this.productIds.contains(((Product) obj).getSku());
    }
}
