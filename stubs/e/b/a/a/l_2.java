// Stand-in for Play Billing 3.0 (the purchases query, obfuscated e.b.a.a.l_2): the purchases the store holds of
// one type.
package e.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class l_2 implements Callable<Purchase.a> {
    public final d_2 a;
    public final String b;

    public l_2(d_2 client, String skuType) {
        a = client;
        b = skuType;
    }

    @Override
    public Purchase.a call() {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : d_2.ownedPurchases) {
            // A held purchase with no "type" field matches every query here, while the real store
            // lists each purchase under one type.
            if (b.equals(purchase.c.optString("type", b))) {
                purchases.add(purchase);
            }
        }
        return new Purchase.a(s.k, purchases);
    }
}
