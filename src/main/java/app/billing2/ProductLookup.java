package app.billing2;

import app.util.StreamUtils;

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
        // Restores records lazily on first lookup; if restoring leaves the list empty the result
        // is null.
        if (purchaseStore.records.isEmpty()) {
            purchaseStore.restoreRecords();
        }
        q2 stream = StreamUtils.stream(purchaseStore.records)
                .b(HasProductIdFilter.INSTANCE)
                .b(new MatchingRequestFilter(sku));
        return (String) stream.D(RequestValueMapper.INSTANCE).d().j(null);
    }
}
