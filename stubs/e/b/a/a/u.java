// Stand-in for Play Billing 3.0 (SkuDetailsParams' SKU entry, obfuscated e.b.a.a.u).
package e.b.a.a;

public class u {
    public final String a;

    public u(String sku) {
        a = sku;
    }
}
