package app.analytics;

import android.content.Context;

/**
 * Holds what the Facebook app-events logger needs: the context it logs from and the Facebook app id.
 * With no app id, no app event is sent.
 */
public class EventTracker {
    public final Context context;
    /**
     * No app event is sent when this is null or empty.
     */
    public final String appId;

    public EventTracker(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }
}
