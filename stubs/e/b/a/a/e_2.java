// Stand-in for Play Billing 3.0 (BillingClientStateListener, obfuscated e.b.a.a.e_2).
package e.b.a.a;

public interface e_2 {
    /** Billing setup finished. */
    void c(g_2 billingResult);
}
