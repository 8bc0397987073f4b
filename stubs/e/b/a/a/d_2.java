// Stand-in for Play Billing 3.0 (BillingClientImpl, obfuscated e.b.a.a.d_2): the client the app's billing code
// drives. It binds to whatever billing service the device offers (the app looks for the Play Store's); the
// store it talks to sells nothing on its own: it holds no purchases (unless a test adds one to ownedPurchases),
// a launched purchase ends cancelled, and buying a SKU it holds answers "already owned".
package e.b.a.a;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** The purchases the store holds for this user. */
    public static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    /** The library version sent to the service. */
    public final String b = "3.0.3";
    public final w d;
    public final Context e_3;
    public final Context f;
    /** The bound billing service. */
    public Object g;
    public r h;
    /** Feature support, known once connected: subscriptions, subscription update, extra buy-intent params,
     * pending purchases/acknowledge, multi-item purchases, package-name buy intents, pending flag. */
    public boolean i;
    public boolean j;
    public boolean l;
    public boolean n;
    public boolean q;
    public boolean r;
    public boolean s_2;
    public ExecutorService t;
    public final Handler u = new Handler(Looper.getMainLooper());

    public d_2(Context context, j_2 listener) {
        e_3 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        f = e_3;
        d = new w(e_3, listener);
    }

    @Override
    public boolean a() {
        return a_4 == 2 && g != null && h != null;
    }

    /** The result for a request that could not be sent. */
    public g_2 c() {
        return (a_4 == 0 || a_4 == 3) ? s.l : s.j;
    }

    /** Reports a launch result to the purchases listener. */
    public void d(g_2 billingResult) {
        u.post(() -> d.b.a_4.d(billingResult, null));
    }

    /** Runs a request off the main thread; the timeout task runs if it is not done in time. */
    public <T> Future<T> e(Callable<T> task, long timeoutMillis, Runnable onTimeout) {
        if (t == null) {
            t = Executors.newFixedThreadPool(4);
        }
        try {
            Future<T> future = t.submit(task);
            u.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception failure) {
            e.j.b.e.f.h.a.b("BillingClient", "Async task throws exception " + failure);
            return null;
        }
    }

    /** Connected: the service answers for every feature of this library version. */
    void connected(Object service) {
        // Every feature flag is set here without asking the service, while the real client sets
        // each one from the service's isBillingSupported answers.
        g = service;
        i = j = l = n = q = r = s_2 = true;
        a_4 = 2;
    }

    /**
     * The store's answer to a buy-intent request: "item already owned" (7) when it holds a purchase
     * of the SKU, else its purchase screen.
     */
    Bundle buyIntent(SkuDetails skuDetails) {
        Bundle bundle = new Bundle();
        for (Purchase purchase : ownedPurchases) {
            if (skuDetails.a().equals(purchase.c.optString("productId"))) {
                bundle.putInt("RESPONSE_CODE", 7);
                bundle.putString("DEBUG_MESSAGE", "Item is already owned.");
                return bundle;
            }
        }
        bundle.putInt("RESPONSE_CODE", 0);
        Intent purchaseScreen = new Intent(f, ProxyBillingActivity.class).putExtra("SKU", skuDetails.a());
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(f, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    static Purchase owned(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.a().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }
}
