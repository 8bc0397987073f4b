/*
 * Returns the ComponentName on top of the tracker's componentStack without removing it, or null
 * when the stack is empty.
 */
package app.rx.mappers;

import android.content.ComponentName;

import app.bootstrap.ActivityStackTracker;

import h.a.j0.g_2;

public final class TopComponentMapper implements g_2 {

    public static final TopComponentMapper INSTANCE = new TopComponentMapper();

    private TopComponentMapper() {
    }

    @Override
    public Object apply(Object o) {
        // Input must be an ActivityStackTracker; any other type throws ClassCastException.
        ActivityStackTracker t = (ActivityStackTracker) o;
        ComponentName c = null;
        if (!t.componentStack.isEmpty()) {
            c = (ComponentName) t.componentStack.peek();
        }
        return c;
    }
}
