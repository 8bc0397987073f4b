/*
 * Keeps purchase records whose sku is neither null nor empty; TextUtils.isEmpty treats null and ""
 * alike.
 */
package app.billing2;

import android.text.TextUtils;

import app.core.purchase.records.PurchaseRecord;

import h.a.j0.n_2;

public final class HasSkuFilter implements n_2 {
    public static final HasSkuFilter INSTANCE = new HasSkuFilter();

    @Override
    public final boolean a(Object obj) {
        return !TextUtils.isEmpty(((PurchaseRecord) obj).sku);
    }
}
