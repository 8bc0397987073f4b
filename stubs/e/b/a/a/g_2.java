// Stand-in for Play Billing 3.0 (BillingResult, obfuscated e.b.a.a.g_2): a response code and its debug message.
package e.b.a.a;

public class g_2 {
    /** The response code: 0 OK, 1 user canceled, 3 billing unavailable, -1 service disconnected ... */
    public int a;
    /** The debug message. */
    public String b;

    public g_2() {
        b = "";
    }

    public g_2(int code, String message) {
        a = code;
        b = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
