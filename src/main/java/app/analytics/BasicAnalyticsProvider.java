/*
 * Builds on the Analytics base with the given context and logs an info message once construction
 * finishes.
 */
package app.analytics;

import android.content.Context;

import app.tracking.Tracked;
import timber.log.Timber;

public final class BasicAnalyticsProvider extends Analytics implements Tracked {
    public BasicAnalyticsProvider(Context context) {
        super(context);
        Timber.i("Initialized");
    }
}
