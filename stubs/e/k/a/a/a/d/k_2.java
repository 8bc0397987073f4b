// Stand-in for the IAB Open Measurement SDK (VerificationScriptResource, obfuscated e.k.a.a.a.d.k_2).
package e.k.a.a.a.d;

import java.net.URL;

public class k_2 {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    k_2(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    /** A vendor's script with its parameters. */
    public static k_2 a(String vendorKey, URL resourceUrl, String verificationParameters) {
        // Unchecked here; the SDK refuses an empty vendor key.
        return new k_2(vendorKey, resourceUrl, verificationParameters);
    }

    /** A script alone. */
    public static k_2 b(URL resourceUrl) {
        return new k_2(null, resourceUrl, null);
    }
}
