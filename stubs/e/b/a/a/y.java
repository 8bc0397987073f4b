// Stand-in for Play Billing 3.0 (the consume request, obfuscated e.b.a.a.y): consumes a purchase the store holds.
package e.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public class y implements Callable<Void> {
    public final d_2 a;
    public final h_2 b;
    public final i_2 c;

    public y(d_2 client, h_2 params, i_2 listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() {
        Purchase purchase = d_2.owned(b.a);
        g_2 result = purchase != null && d_2.ownedPurchases.remove(purchase) ? s.k : s.e;
        a.u.post(() -> c.a(result, b.a));
        return null;
    }
}
