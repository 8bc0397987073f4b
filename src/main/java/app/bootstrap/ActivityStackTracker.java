/*
 * Counts started activities: each start pushes the activity's component name and each stop removes
 * it. isInForeground is true while any remain, and the other callbacks do nothing.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the components of the app's started activities, the one in front on top.
 */
public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    public final Stack<ComponentName> componentStack = new Stack<>();

    public boolean isInForeground() {
        return !componentStack.isEmpty();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        componentStack.push(activity.getComponentName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove(Object) drops the first equal entry, not necessarily the top one. Two started
        // instances of one activity push equal names, and each stop removes one.
        componentStack.remove(activity.getComponentName());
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
