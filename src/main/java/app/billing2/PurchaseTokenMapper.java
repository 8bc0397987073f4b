/*
 * Reads field a from each Purchase.a value; any other type fails the cast.
 */
package app.billing2;

import com.android.billingclient.api.Purchase;

import h.a.j0.g_2;

public final class PurchaseTokenMapper implements g_2 {
    public static final PurchaseTokenMapper INSTANCE = new PurchaseTokenMapper();

    @Override
    public final Object apply(Object obj) {
        return ((Purchase.a) obj).a;
    }
}
