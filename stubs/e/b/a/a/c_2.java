// Stand-in for Play Billing 3.0 (BillingClient, obfuscated e.b.a.a.c_2).
package e.b.a.a;

public abstract class c_2 {
    /** Whether the client is connected to the billing service. */
    public abstract boolean a();
}
