/*
 * Builds a map of a message's string-valued extras and caches it on the message, leaving out keys
 * that start with "google." or "gcm." and three fixed keys.
 */
package app.push;

import android.os.Bundle;

import e.j.d.u.t;

import java.util.Map;

public final class ExtraDataMapper implements h.a.j0.g_2<t, Map<String, String>> {

    public static final ExtraDataMapper INSTANCE = new ExtraDataMapper();

    @Override
    public Map<String, String> apply(t message) {
        // The map is built only on the first call; later calls return the stored map even if the
        // extras change.
        if (message.b == null) {
            Bundle extras = message.a_4;
            Map<String, String> data = new androidx.collection.ArrayMap<>();

            for (String key : extras.keySet()) {
                Object value = extras.get(key);

                // Non-string values are dropped: extras {"title":"Hi", "count":5, "from":"x"}
                // yield just {"title":"Hi"}.
                if (value instanceof String) {
                    String strValue = (String) value;

                    if (!key.startsWith("google.") && !key.startsWith("gcm.")
                            && !key.equals("from") && !key.equals("message_type")
                            && !key.equals("collapse_key")) {
                        data.put(key, strValue);
                    }
                }
            }
            message.b = data;
        }
        return message.b;
    }
}
