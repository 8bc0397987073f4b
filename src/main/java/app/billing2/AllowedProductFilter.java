/*
 * Keeps a product when its SKU is in the given set or contains the substring "example_codes", so
 * those SKUs pass even when the set lacks them.
 */
package app.billing2;

import app.content.model.product.Product;

import h.a.j0.n_2;

import java.util.Set;

public final class AllowedProductFilter implements n_2 {
    public final Set allowedIds;

    public AllowedProductFilter(Set set) {
        this.allowedIds = set;
    }

    @Override
    public final boolean a(Object obj) {
        Product product = (Product) obj;
        return this.allowedIds.contains(product.getSku()) || product.getSku().contains("example_codes");
    }
}
