/*
 * On each profile change, passes the profile's progress to BadgeCountConsumer, which refreshes the
 * badge's points. IconBadgeView.setNotification registers it.
 */
package app.ui.widgets;

import androidx.lifecycle.Observer;

import app.content.model.UserProfile;
import app.progress.UserProgress;

import h.a.t;

public final class NotificationObserver implements Observer<UserProfile> {

    public final IconBadgeView owner;

    public NotificationObserver(IconBadgeView view) {
        this.owner = view;
    }

    @Override
    public void onChanged(UserProfile profile) {
        if (profile != null) {
            t<UserProgress> progress = profile.getGamification();
            BadgeCountConsumer consumer = new BadgeCountConsumer(owner);
            UserProgress value = progress.a;
            // A null profile or null progress leaves the badge unchanged.
            if (value != null) {
                consumer.accept(value);
            }
        }
    }
}
