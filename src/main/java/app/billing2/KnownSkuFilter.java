/*
 * Keeps SKU strings that are non-empty and present in the catalog's skuCache; null and empty
 * strings are rejected before the set lookup.
 */
package app.billing2;

import android.text.TextUtils;

import h.a.j0.n_2;

public final class KnownSkuFilter implements n_2 {
    public final PurchaseStoreBase catalog;

    public KnownSkuFilter(PurchaseStoreBase purchaseStoreBase) {
        this.catalog = purchaseStoreBase;
    }

    @Override
    public final boolean a(Object obj) {
        String sku = (String) obj;
        return !TextUtils.isEmpty(sku) && this.catalog.skuCache.contains(sku);
    }
}
