/*
 * Constructing one records the current time as the last notification access and sets the badge
 * flag to false in the main preferences, written through apply().
 */
package app.event;

import app.share.Prefs;

public class NotificationBadgeReset {

    public NotificationBadgeReset() {
        final long lastNotificationAccess = System.currentTimeMillis();
        Prefs.getMainPrefs().edit()
                .putLong("last_notification_access", lastNotificationAccess)
                .putBoolean("notification_badge_show", false)
                .apply();
    }
}
