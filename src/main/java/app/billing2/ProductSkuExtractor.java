/*
 * Maps a purchase transaction to the value of its purchase field, with no null check on the
 * transaction.
 */
package app.billing2;

import h.a.j0.g_2;

public final class ProductSkuExtractor implements g_2 {
    public static final ProductSkuExtractor INSTANCE = new ProductSkuExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((PurchaseTransaction) obj).purchase;
    }
}
