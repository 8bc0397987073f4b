// Stand-in for the IAB Open Measurement SDK (AdSessionContext, obfuscated e.k.a.a.a.d.d_2).
package e.k.a.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final j_2 partner;
    public final String omidJs;
    public final List<k_2> resources;
    public final String contentUrl;
    public final String customReference;

    d_2(j_2 partner, String omidJs, List<k_2> resources, String contentUrl, String customReference) {
        this.partner = partner;
        this.omidJs = omidJs;
        this.resources = new ArrayList<>(resources);
        this.contentUrl = contentUrl;
        this.customReference = customReference;
    }

    /** A native session context. */
    public static d_2 a(j_2 partner, String omidJs, List<k_2> resources, String contentUrl, String customReference) {
        // Unlike the SDK, this stub sets no length limit on the custom reference.
        if (partner == null || omidJs == null || resources == null) {
            throw new IllegalArgumentException("partner, script and resources are required");
        }
        return new d_2(partner, omidJs, resources, contentUrl, customReference);
    }
}
