// Stand-in for Play Billing 3.0 (BillingBroadcastManager, obfuscated e.b.a.a.w).
package e.b.a.a;

import android.content.Context;

public class w {
    public final Context a_4;
    public final v b;

    public w(Context context, j_2 listener) {
        a_4 = context;
        b = new v(this, listener);
    }

    /** Stops listening for purchase updates. */
    public void a() {
        if (b.b) {
            a_4.unregisterReceiver(b);
            b.b = false;
        }
    }
}
