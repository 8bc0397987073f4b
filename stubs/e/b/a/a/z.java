// Stand-in for Play Billing 3.0 (the consume timeout, obfuscated e.b.a.a.z).
package e.b.a.a;

public class z implements Runnable {
    public final i_2 a;
    public final h_2 b;

    public z(i_2 listener, h_2 params) {
        a = listener;
        b = params;
    }

    @Override
    public void run() {
        a.a(s.m, b.a);
    }
}
