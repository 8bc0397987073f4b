/*
 * Turns a purchase record into a stream of permission entries taken from its product, but only
 * when the record has both a sku and a token.
 */
package app.billing2;

import android.text.TextUtils;

import app.core.purchase.records.PurchaseRecord;
import app.access.PermissionManager;
import app.content.model.product.Product;
import e.p.a.a.i_2;

import h.a.j0.g_2;
import h.a.k0.q2;
import h.a.t;

public final class LinearProductQuery implements g_2 {
    public final PurchaseStore store;

    public LinearProductQuery(PurchaseStore purchaseStore) {
        this.store = purchaseStore;
    }

    @Override
    public final Object apply(Object obj) {
        PurchaseRecord request = (PurchaseRecord) obj;
        q2 stream;
        // With a null or empty sku or token the result is i_2.v(), the same value given to j at
        // the end of the product chain.
        if (!TextUtils.isEmpty(request.sku) && !TextUtils.isEmpty(request.token)) {
            t permissions = request.getProduct()
                    .f(Product::getPermissions)
                    .f(PermissionManager::getPermissionList)
                    .f(i_2::z0);
            stream = (q2) permissions.j(i_2.v());
        } else {
            stream = i_2.v();
        }
        return stream;
    }
}
