/*
 * Reads the "body" entry from a push data map through one shared instance, returning null when the
 * key is absent.
 */
package app.push;

import com.prinorix.notifications.NotificationService;

import java.util.Map;

public final class BodyExtractor implements h.a.j0.g_2<Map<String, String>, String> {

    public static final BodyExtractor INSTANCE = new BodyExtractor();

    @Override
    public String apply(Map<String, String> data) {
        int notificationId = NotificationService.NOTIFICATION_ID;
        return data.get("body");
    }
}
