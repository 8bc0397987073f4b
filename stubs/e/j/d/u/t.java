// Stand-in for Firebase Cloud Messaging's RemoteMessage under its obfuscated name: the delivered extras, with the app data and the notification part read from them.
package e.j.d.u;

import android.os.Bundle;

import java.util.Map;

public class t {
    // the message's extras as delivered
    public Bundle a_4;
    // the app data, built from the extras when first read
    public Map<String, String> b;
    // the notification part, built from the extras when first read
    public b c;

    public t(Bundle extras) {
        this.a_4 = extras;
    }

    /**
     * The notification part of a message.
     */
    public static class b {
        // title
        public final String a;
        // body
        public final String b;

        public b(s params, Object resources) {
            this.a = params.a("gcm.n.title");
            this.b = params.a("gcm.n.body");
        }
    }
}
