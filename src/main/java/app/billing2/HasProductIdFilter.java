/*
 * Keeps purchase records whose sku is neither null nor empty, the same test HasSkuFilter makes.
 */
package app.billing2;

import android.text.TextUtils;

import app.core.purchase.records.PurchaseRecord;

import h.a.j0.n_2;

public final class HasProductIdFilter implements n_2 {
    public static final HasProductIdFilter INSTANCE = new HasProductIdFilter();

    @Override
    public final boolean a(Object obj) {
        return !TextUtils.isEmpty(((PurchaseRecord) obj).sku);
    }
}
