// Stand-in for Play Billing 3.0 (ConsumeParams, obfuscated e.b.a.a.h_2).
package e.b.a.a;

public class h_2 {
    /** The purchase token. */
    public String a;
}
