// Stand-in for Play Billing 3.0 (ConsumeResponseListener, obfuscated e.b.a.a.i_2).
package e.b.a.a;

public interface i_2 {
    void a(g_2 billingResult, String purchaseToken);
}
