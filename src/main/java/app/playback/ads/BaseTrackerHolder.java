/*
 * Chooses analytics behaviour from contentId: ids starting with "showcase:" get their own lazily
 * made tracker, and all others use the app-wide one.
 */
package app.playback.ads;

import app.analytics.CoppaAnalyticsTracker;
import app.playback.PlaybackSession;
import app.tracking.AnalyticsTracker;

import com.prinorix.app.App;

public abstract class BaseTrackerHolder {

    public String contentId = null;

    public CoppaAnalyticsTracker tracker;

    public boolean isEnabled() {

        // Enabled when no showcase session matches the id, or when the matching session reports
        // state 1.
        PlaybackSession playbackSession = App.instance.appComponent.getSessionManager().findShowcaseSession(this.contentId);

        return playbackSession == null || playbackSession.getState() == 1;

    }
    public AnalyticsTracker getTracker() {

        if (this.isNotShowcase())
            return App.instance.appComponent.getAnalyticsTracker();

        // Created once and then cached, so later calls return the same instance.
        if (this.tracker == null)
            this.tracker = new CoppaAnalyticsTracker();

        return this.tracker;

    }
    public final boolean isNotShowcase() {

        // Example: null and "abc" both give true, while "showcase:abc" gives false.
        if (this.contentId != null)

            return !(this.contentId.startsWith("showcase:"));

        return true;

    }
}
