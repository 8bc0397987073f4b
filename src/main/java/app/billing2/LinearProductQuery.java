package app.billing2;

import android.text.TextUtils;

import app.billing2.search.SearchRequest;
import app.access.PermissionManager;
import app.content.model.product.Product;
import app.util.StreamUtils;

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
        SearchRequest request = (SearchRequest) obj;
        q2 stream;
        if (!TextUtils.isEmpty(request.text) && !TextUtils.isEmpty(request.query)) {
            t permissions = request.getProduct()
                    .f(Product::getPermissions)
                    .f(PermissionManager::getPermissionList)
                    .f(StreamUtils::stream);
            // Any missing product, permissions or list along the chain falls back to an empty
            // stream.
            stream = (q2) permissions.j(StreamUtils.empty());
        } else {
            stream = StreamUtils.empty();
        }
        return stream;
    }
}
