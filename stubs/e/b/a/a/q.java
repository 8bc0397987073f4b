// Stand-in for Play Billing 3.0 (SkuDetailsResponseListener, obfuscated e.b.a.a.q).
package e.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface q {
    void a(g_2 billingResult, List<SkuDetails> skuDetailsList);
}
