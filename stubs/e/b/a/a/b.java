// Stand-in for Play Billing 3.0 (AcknowledgePurchaseResponseListener, obfuscated e.b.a.a.b).
package e.b.a.a;

public interface b {
    void a(g_2 billingResult);
}
