/*
 * Routes Timber log calls by priority: verbose and debug are dropped, errors go to logcat and to
 * the crash reporter with their priority, tag and message stored as keys, asserts go through
 * Log.wtf, and other priorities such as info and warnings are printed as they are.
 */
package app.base;

import android.annotation.SuppressLint;
import android.util.Log;

import app.crash.CrashReporter;
import timber.log.Timber;

/** A tree that drops logs below INFO and sends errors to the crash reporter. */
public class CrashReportingTree extends Timber.Tree {
    @Override @SuppressLint("LogNotTimber")
    public void log(int priority, String tag, String message, Throwable t) {
        if (priority < Log.INFO) {
            return;
        }

        if (priority == Log.ERROR) {
            Log.e(tag, message, t);
            final CrashReporter crashlytics;
            crashlytics = CrashReporter.getInstance();
            crashlytics.keyStore.put("priority", Integer.toString(priority));
            crashlytics.keyStore.put("tag", tag);
            crashlytics.keyStore.put("message", message);
            if (t == null) {
                // Without a throwable, an exception is built from the message so that the error is
                // still recorded.
                crashlytics.recordException(new Exception(message));
            } else {
                crashlytics.recordException(t);
            }
        } else if (priority == Log.ASSERT) {
            Log.wtf(tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
