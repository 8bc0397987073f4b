// Stand-in for Play Billing 3.0 (the SKU details timeout, obfuscated e.b.a.a.x).
package e.b.a.a;

public class x implements Runnable {
    public final q a;

    public x(q listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(s.m, null);
    }
}
