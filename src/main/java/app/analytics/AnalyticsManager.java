package app.analytics;

import android.content.Context;

import app.content.config.ConfigurationManager;

/**
 * The analytics service as the delete callbacks see it: an event, and the points taken back for a
 * removed post or comment.
 */
public interface AnalyticsManager {
    void trackEvent(int resId);

    /**
     * Takes back the points the reaction type earned, for a removed post or comment.
     */
    void trackReaction(Context context, ConfigurationManager.ReactionType type);
}
