// Stand-in for Play Billing 3.0 (the SKU details request, obfuscated e.b.a.a.n_2): the store describes each
// SKU asked for by its id, type and the app's package; it knows no prices.
package e.b.a.a;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class n_2 implements Callable<Void> {
    public final d_2 a;
    public final String b;
    public final List<u> c;
    public final q d;

    public n_2(d_2 client, String skuType, List<u> skus, q listener) {
        a = client;
        b = skuType;
        c = skus;
        d = listener;
    }

    @Override
    public Void call() throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        // Every requested id gets details here, while the real store leaves out SKUs it does not
        // know.
        for (u sku : c) {
            JSONObject json = new JSONObject();
            json.put("productId", sku.a);
            json.put("type", b);
            json.put("packageName", a.f.getPackageName());
            details.add(new SkuDetails(json.toString()));
        }
        a.u.post(() -> d.a(s.k, details));
        return null;
    }
}
