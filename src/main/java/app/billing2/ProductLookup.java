/*
 * Finds the value StateValueExtractor yields for the first purchase record matching a SKU, or null
 * when no record matches.
 */
package app.billing2;

import e.p.a.a.i_2;

import h.a.j0.g_2;
import h.a.k0.q2;

public final class ProductLookup implements g_2 {
    public final PurchaseStore store;

    public ProductLookup(PurchaseStore purchaseStore) {
        this.store = purchaseStore;
    }

    @Override
    public final Object apply(Object obj) {
        PurchaseStore purchaseStore = this.store;
        String sku = (String) obj;
        // An empty record list calls refresh() before the stream is built; records with an empty
        // sku are then dropped before the SKU match.
        if (purchaseStore.purchaseRecords.isEmpty()) {
            purchaseStore.refresh();
        }
        q2 stream = i_2.z0(purchaseStore.purchaseRecords)
                .b(HasProductIdFilter.INSTANCE)
                .b(new SkuMatchPredicate(sku));
        return (String) stream.D(StateValueExtractor.INSTANCE).d().j(null);
    }
}
