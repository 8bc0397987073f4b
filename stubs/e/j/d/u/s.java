// Stand-in for Firebase Cloud Messaging's NotificationParams under its obfuscated name: reads the notification keys of a message's extras.
package e.j.d.u;

import android.os.Bundle;

public class s {
    private final Bundle data;

    public s(Bundle data) {
        this.data = new Bundle(data);
    }

    // isNotification: the extras carry a notification part
    public static boolean l(Bundle data) {
        return "1".equals(data.getString("gcm.n.e"))
                || "1".equals(data.getString(legacyKey("gcm.n.e")));
    }

    // getString: the value under the key, or under its legacy "gcm.notification." spelling
    public String a(String key) {
        String value = data.getString(key);
        return value != null ? value : data.getString(legacyKey(key));
    }

    private static String legacyKey(String key) {
        return key.startsWith("gcm.n.") ? "gcm.notification." + key.substring("gcm.n.".length()) : key;
    }
}
