// Stand-in for Play Billing 3.0 (a buy-intent request, obfuscated e.b.a.a.j0): the store answers with a
// purchase screen (the billing activity), where the purchase ends cancelled, or "already owned".
package e.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class j0 implements Callable<Bundle> {
    public final d_2 a;
    public final SkuDetails b;

    public j0(d_2 client, int apiVersion, SkuDetails skuDetails, String skuType, f_2 params, Bundle extraParams) {
        a = client;
        b = skuDetails;
    }

    @Override
    public Bundle call() {
        return a.buyIntent(b);
    }
}
