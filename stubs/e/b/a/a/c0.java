// Stand-in for Play Billing 3.0 (the acknowledge request, obfuscated e.b.a.a.c0): acknowledges a purchase the
// store holds.
package e.b.a.a;

import java.util.concurrent.Callable;

public class c0 implements Callable<Void> {
    public final d_2 a;
    public final a b;
    public final b c;

    public c0(d_2 client, a params, b listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() {
        // Acknowledging here leaves the held purchase unchanged, while the real store marks it
        // acknowledged.
        g_2 result = d_2.owned(b.a) != null ? s.k : s.e;
        a.u.post(() -> c.a(result));
        return null;
    }
}
