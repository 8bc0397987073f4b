// Stand-in for Play Billing 3.0 (BillingFlowParams, obfuscated e.b.a.a.f_2).
package e.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    /** Whether the SKU names its package. */
    public boolean a;
    /** The obfuscated account id. */
    public String b;
    /** The old SKU to replace. */
    public String c;
    /** The old SKU's purchase token. */
    public String d;
    /** The obfuscated profile id. */
    public String e;
    /** The proration mode. */
    public int f;
    /** The SKUs to buy. */
    public ArrayList<SkuDetails> g;
    /** The VR flag. */
    public boolean h;
}
