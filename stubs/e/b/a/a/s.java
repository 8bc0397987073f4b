// Stand-in for Play Billing 3.0 (BillingResults, obfuscated e.b.a.a.s): the results the client reports.
package e.b.a.a;

public final class s {
    public static final g_2 a = new g_2(1, "User canceled.");
    public static final g_2 b = new g_2(-2, "Client does not support acknowledging purchases.");
    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 e = new g_2(8, "Item is not owned by the user.");
    public static final g_2 f = new g_2(5, "Invalid SKU type.");
    public static final g_2 g = new g_2(-2, "Client does not support extra params.");
    public static final g_2 h = new g_2(-2, "Client does not support the feature.");
    public static final g_2 i = new g_2(5, "Invalid purchase token.");
    public static final g_2 j = new g_2(6, "An internal error occurred.");
    public static final g_2 k = new g_2(0, "");
    public static final g_2 l = new g_2(-1, "Service connection is disconnected.");
    public static final g_2 m = new g_2(-3, "Timeout communicating with service.");
    public static final g_2 n = new g_2(-2, "Client doesn't support subscriptions.");
    public static final g_2 o = new g_2(-2, "Client doesn't support subscriptions update.");
    public static final g_2 p = new g_2(-2, "Client doesn't support multi-item purchases.");

    private s() {
    }
}
