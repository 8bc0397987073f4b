package app.push;

import com.prinorix.notifications.NotificationService;

import java.util.Map;

/**
 * Reads the "subtitle" entry from a push data map through one shared instance, returning null when
 * the key is absent.
 */
public final class SubtitleExtractor implements h.a.j0.g_2<Map<String, String>, String> {

    public static final SubtitleExtractor INSTANCE = new SubtitleExtractor();

    @Override
    public String apply(Map<String, String> data) {
        int notificationId = NotificationService.NOTIFICATION_ID;
        return data.get("subtitle");
    }
}
