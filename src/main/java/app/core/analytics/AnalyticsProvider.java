package app.core.analytics;

import android.content.Context;

import app.content.config.ConfigurationManager;

/**
 * The analytics service as the post screens see it: events and the points awarded for an action.
 */
public interface AnalyticsProvider {
    void logEvent(int resId);

    void logEventWithParam(int resId, String paramName, String param);

    /**
     * Awards the points for a reaction of the given type.
     */
    void onUserAction(Context context, ConfigurationManager.ReactionType type);
}
