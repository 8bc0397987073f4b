/*
 * Meets NotificationLifecycle with empty create, stop and update callbacks, so the context and
 * video passed in are ignored.
 */
package app.analytics;

import android.content.Context;

import app.content.model.Video;
import app.push.NotificationLifecycle;

public class NoOpCastInitializer implements NotificationLifecycle {
    @Override
    public void onCreate(Context context, Video video) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onUpdate(Context context, Video video) {
    }
}
