// Stand-in for Play Billing 3.0 (a buy-intent request, obfuscated e.b.a.a.j0): the store answers with a
// purchase screen (the billing activity), where the purchase ends cancelled.
package e.b.a.a;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.ProxyBillingActivity;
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
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        Intent purchaseScreen = new Intent(a.f, ProxyBillingActivity.class).putExtra("SKU", b.a());
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(a.f, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
