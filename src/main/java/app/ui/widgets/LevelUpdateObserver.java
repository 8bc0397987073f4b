/*
 * On each profile change, updates an IconBadgeView's icon text, icon tint and progress mask from
 * the profile's level and progress. IconBadgeView.setIconText registers it.
 */
package app.ui.widgets;

import androidx.lifecycle.Observer;

import app.content.model.UserProfile;
import app.progress.Asset;
import app.progress.UserProgress;

import h.a.t;
import timber.log.Timber;


public final class LevelUpdateObserver implements Observer<UserProfile> {

    public final IconBadgeView owner;

    public LevelUpdateObserver(IconBadgeView view) {
        this.owner = view;
    }

    @Override
    public void onChanged(UserProfile profile) {
        // A null profile leaves the view untouched.
        if (profile != null) {
            t<UserProgress> progress = profile.getGamification();
            Timber.d("Update level");
            t<Asset> level = progress.f(UserProgress::getLevel);
            IconTextConsumer consumer = new IconTextConsumer(owner);
            Asset value = level.a;
            // The level asset reaches IconTextConsumer only when it is non-null, but the progress
            // is reapplied either way.
            if (value != null) {
                consumer.accept(value);
            }
            // applyProgress returns early if no progress mask was set.
            owner.applyProgress(progress);
        }
    }
}
