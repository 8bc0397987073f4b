// Stand-in for Play Billing 3.0 (PurchasesUpdatedListener, obfuscated e.b.a.a.j_2).
package e.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j_2 {
    void d(g_2 billingResult, List<Purchase> purchases);
}
