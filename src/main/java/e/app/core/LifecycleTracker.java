package e.app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.playback.ads.PlayerHook;

/**
 * Follows whether the app is in the foreground, by its started activities, and tells the
 * background listener when the last one stops.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onStart and onStop. Above zero means the app is in the foreground.
     */
    public int startedActivities;

    /**
     * Read as the media notification's lock-down mode; nothing turns it on.
     */
    public boolean value;

    public PlayerHook onAppBackgroundListener;

    public void setOnAppBackgroundListener(PlayerHook listener) {
        this.onAppBackgroundListener = listener;
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Clamped at zero, so a stop without a matching start cannot push the count negative. A
        // negative count would keep the next start from counting as foreground. The listener hears
        // every stop that leaves none started.
        if (startedActivities <= 0) {
            startedActivities = 0;
            if (onAppBackgroundListener != null) {
                onAppBackgroundListener.updateNotification();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
