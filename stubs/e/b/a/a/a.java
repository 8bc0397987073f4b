// Stand-in for Play Billing 3.0 (AcknowledgePurchaseParams, obfuscated e.b.a.a.a).
package e.b.a.a;

public class a {
    /** The purchase token. */
    public String a;
}
