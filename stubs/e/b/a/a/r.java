// Stand-in for Play Billing 3.0 (BillingServiceConnection, obfuscated e.b.a.a.r): reports the end of setup.
package e.b.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class r implements ServiceConnection {
    public final Object a_4 = new Object();
    /** Set once the app ended the connection. */
    public boolean b;
    public e_2 c;
    public final d_2 d;

    public r(d_2 client, e_2 listener) {
        d = client;
        c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        e.j.b.e.f.h.a.a("BillingClient", "Billing service connected.");
        d.connected(service);
        d.u.post(() -> {
            synchronized (a_4) {
                if (c != null && !b) {
                    c.c(s.k);
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        e.j.b.e.f.h.a.b("BillingClient", "Billing service disconnected.");
        d.g = null;
        d.a_4 = 0;
    }
}
