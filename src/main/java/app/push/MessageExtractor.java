/*
 * Reads the "message" entry from a push data map through one shared instance, returning null when
 * the key is absent.
 */
package app.push;

import com.prinorix.notifications.NotificationService;

import java.util.Map;

public final class MessageExtractor implements h.a.j0.g_2<Map<String, String>, String> {

    public static final MessageExtractor INSTANCE = new MessageExtractor();

    @Override
    public String apply(Map<String, String> data) {
        int notificationId = NotificationService.NOTIFICATION_ID;
        return data.get("message");
    }
}
