// Stand-in for Play Billing 3.0 (the acknowledge timeout, obfuscated e.b.a.a.d0).
package e.b.a.a;

public class d0 implements Runnable {
    public final b a;

    public d0(b listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(s.m);
    }
}
