/*
 * Turns app events into named analytics events. String resource ids are resolved through the
 * stored context, optional parameters are attached, and the result goes to the agent calls only
 * after setup has found an API key and set enabled. Content index and seconds watched are sorted
 * into fixed labels and sent with the user tier. Most public methods are aliases that forward to a
 * small core set, so one instance serves many interfaces. Reaction calls skip the enabled flag:
 * they pass a positive or negated reaction count, with the current settings value, to a
 * PointsConsumer.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;

import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.state.UserState;
import app.analytics2.AnalyticsSink;
import app.analytics2.PointsConsumer;
import app.tracking.Tracked;
import e.h.b.a$b;
import e.h.b.a$h;
import e.h.b.l1;

import java.util.Map;
import timber.log.Timber;

/**
 * Event logging wrapper. Every logging call does nothing until enabled is true.
 */
public class Analytics implements AnalyticsSink, Tracked, AnalyticsTracker, AnalyticsProvider, AnalyticsManager, app.core.analytics.AnalyticsTracker, app.core.analytics.AnalyticsProvider {
    /**
     * Used to resolve event names from string resources and handed to the agent at session end,
     * for as long as this object lives.
     */
    public final Context context;
    /**
     * Only setup sets this, and only to true; no shown code sets it back, so an empty key in a
     * later setup leaves an earlier success in place.
     */
    public boolean enabled = false;

    public Analytics(Context app) {
        this.context = app;
        Timber.i("initialized");
    }

    /**
     * Starts the analytics agent with the configuration's API key; without a key, logging stays
     * off.
     */
    public void setup(app.config.RemoteConfig config) {
        String apiKey = config.getFlurryApiKeyAndroid();
        // A null key and an empty key both leave logging off.
        if (apiKey != null && !apiKey.isEmpty()) {
            e.h.b.a.init(context, apiKey);
            enabled = true;
        }
    }

    public void logSessionExit(Context context, ConfigurationManager.ReactionType reactionType) {
        // Negated count, the mirror of logSessionCount for the same reaction type.
        final int likes = -ConfigurationManager.getReactionCount(reactionType);
        // The count is read before this check, but a null context drops everything after it,
        // including the settings lookup.
        if (context != null) {
            h.a.t settings = ConfigurationManager.getSettingsObservable();
            PointsConsumer consumer = new PointsConsumer(likes, context);
            // With no settings value held, the count is dropped rather than queued.
            Object value = settings.a;
            if (value != null) {
                // The held value is cast to RemoteConfig; a value of any other type would throw
                // ClassCastException here.
                consumer.accept((app.config.RemoteConfig) value);
            }
        }
    }

    public void setUserId(String userId) {
        // Does nothing while disabled. If the agent reports it is not initialized, a warning is
        // logged instead of setting the id.
        if (enabled && e.h.a.b.a()) {
            e.h.b.a agent = e.h.b.a.m();
            if (!e.h.b.a.i.get()) {
                l1.b(2, "FlurryAgentImpl", "Invalid call to setUserId. Flurry is not initialized");
            } else {
                agent.f(new a$b(agent, userId));
            }
        }
    }

    public void logSessionCount(Context context, ConfigurationManager.ReactionType type) {
        // Positive count, the partner of logSessionExit: a reaction count of 3 sends +3 here and
        // -3 there.
        final int likes = ConfigurationManager.getReactionCount(type);
        if (context != null) {
            h.a.t settings = ConfigurationManager.getSettingsObservable();
            PointsConsumer consumer = new PointsConsumer(likes, context);
            Object value = settings.a;
            if (value != null) {
                consumer.accept((app.config.RemoteConfig) value);
            }
        }
    }

    public void logEvent(int resId) {
        if (enabled) {
            // The name is resolved on every call; an id with no string resource makes getString
            // throw Resources.NotFoundException, but only while enabled.
            e.h.a.b.b(context.getString(resId));
        }
    }

    public void logEventWithParams(int resId, String paramName, String param) {
        if (enabled) {
            // The single name/value pair goes in as an h.a.m_2.h_2 rather than a Map.
            e.h.a.b.c(context.getString(resId), new h.a.m_2.h_2<>(paramName, param));
        }
    }

    public void logEventWithMap(int resId, Map<String, String> params) {
        if (enabled) {
            // The map is passed on as given; nothing here checks it for null or empty.
            e.h.a.b.c(context.getString(resId), params);
        }
    }

    public void logEventRaw(String eventName) {
        if (enabled) {
            // The name is used as is, with no resource lookup, so runtime text such as a menu
            // title can be the event name.
            e.h.a.b.b(eventName);
        }
    }

    public void logUserState(int resId) {
        // Sent under the same "User State" key that the bucket methods use.
        logEventWithParams(resId, "User State", UserState.getUserTier());
    }

    /**
     * Content index buckets: 1, 2 and 3 are exact, then 4-10, 11-20, 21-30 and 31-Max. For
     * example, 15 gives "11-20". Zero or a negative index stays "N/A".
     */
    public void logCountBucket(int resId, ContentItem contentItem) {
        String index = "N/A";
        // contentItem must not be null; its index is read even while logging is off.
        int contentIndex = contentItem.getContentIndex();
        if (contentIndex == 1) {
            index = "1";
        } else if (contentIndex == 2) {
            index = "2";
        } else if (contentIndex == 3) {
            index = "3";
        } else if (contentIndex >= 4 && contentIndex <= 10) {
            index = "4-10";
        } else if (contentIndex >= 11 && contentIndex <= 20) {
            index = "11-20";
        } else if (contentIndex >= 21 && contentIndex <= 30) {
            index = "21-30";
        } else if (contentIndex >= 31) {
            index = "31-Max";
        }
        // The tier and parameters are built before the enabled check, so a disabled instance still
        // does this work but sends nothing.
        final String userTier = UserState.getUserTier();
        final h.a.m_2.i_2<String, String> params = new h.a.m_2.i_2<>("Index", index, "User State", userTier);
        if (enabled) {
            e.h.a.b.c(context.getString(resId), params);
        }
    }

    /**
     * Watch time buckets: 45 gives "31-60", 4000 gives "> 3000", and 0 or a negative value gives
     * "N/A". The video counts as completed when no time is left, so 120 of 120 gives "Yes". The
     * enabled check happens in logEventWithMap.
     */
    public void logWatchTime(int secondsWatched, int videoDuration) {
        String index = "N/A";
        // Zero lands here, while negatives match no branch and keep the initial "N/A".
        if (secondsWatched == 0) {
            index = "N/A";
        } else if (secondsWatched >= 1 && secondsWatched <= 10) {
            index = "1-10";
        } else if (secondsWatched >= 11 && secondsWatched <= 30) {
            index = "11-30";
        } else if (secondsWatched >= 31 && secondsWatched <= 60) {
            index = "31-60";
        } else if (secondsWatched >= 61 && secondsWatched <= 300) {
            index = "61-300";
        } else if (secondsWatched >= 301 && secondsWatched <= 600) {
            index = "301-600";
        } else if (secondsWatched >= 601 && secondsWatched <= 3000) {
            index = "601-3000";
        } else if (secondsWatched >= 3001) {
            index = "> 3000";
        }
        // Completion uses the raw seconds, not the label: 100 of 120 leaves 20, so "No". A
        // duration of 0 or below gives "Yes" for any non-negative watch time.
        final int timeLeft = videoDuration - secondsWatched;
        final String finishedVideo = (timeLeft <= 0) ? "Yes" : "No";
        final String userTier = UserState.getUserTier();
        final Map<String, String> map = e.p.a.a.i_2.g0("Time Watched in Seconds", index, "Completed Video", finishedVideo, "User State", userTier);
        // The event name is fixed here rather than chosen by the caller.
        logEventWithMap(R.string.event_finished_watching_video, map);
    }

    public void startSession() {
        if (enabled) {
            Context context = this.context;
            if (e.h.a.b.a()) {
                e.h.b.a agent = e.h.b.a.m();
                // An Activity context is left to the SDK, which controls that session itself. Only
                // a non-Activity context starts a session here.
                if (context instanceof Activity) {
                    l1.b(3, "FlurryAgentImpl", "Activity's session is controlled by Flurry SDK");
                } else if (!e.h.b.a.i.get()) {
                    l1.b(2, "FlurryAgentImpl", "Invalid call to onStartSession. Flurry is not initialized");
                } else {
                    agent.f(new a$h(agent));
                }
            }
        }
    }

    public void endSession() {
        if (enabled) {
            Context context = this.context;
            if (e.h.a.b.a()) {
                // Unlike startSession, this ends the session for any context, Activity or not.
                e.h.b.a.m().n(context);
            }
        }
    }

    // The names the callers use for the calls above.

    public void logEvent(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void logEvent(int resId, Map<String, String> params) {
        logEventWithMap(resId, params);
    }

    public void logEvent(int resId, ContentItem contentItem) {
        logCountBucket(resId, contentItem);
    }

    public void logEventWithItem(int resId, ContentItem contentItem) {
        logCountBucket(resId, contentItem);
    }

    public void trackEvent(int resId, ContentItem contentItem) {
        logCountBucket(resId, contentItem);
    }

    @Override
    public void trackEvent(int resId) {
        logEvent(resId);
    }

    public void trackSimpleEvent(int resId) {
        logEvent(resId);
    }

    public void logEventById(int resId) {
        logEvent(resId);
    }

    public void logSelection(int resId) {
        logEvent(resId);
    }

    public void logVideoEvent(int resId) {
        logEvent(resId);
    }

    public void showMessage(int resId) {
        logEvent(resId);
    }

    public void trackEvent(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void logCategorizedEvent(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    @Override
    public void logEventWithParam(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void logEventParam(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void logEventWithDetails(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void trackEventWithDetail(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void trackEventWithParam(int resId, String paramName, String param) {
        logEventWithParams(resId, paramName, param);
    }

    public void trackEventWithProperty(int resId, Map<String, String> params) {
        logEventWithMap(resId, params);
    }

    public void logRawEvent(String eventName) {
        logEventRaw(eventName);
    }

    public void logEventText(String eventName) {
        logEventRaw(eventName);
    }

    public void trackNamedEvent(String eventName) {
        logEventRaw(eventName);
    }

    public void trackMenuItem(String title) {
        logEventRaw(title);
    }

    public void setUser(String userId) {
        setUserId(userId);
    }

    /**
     * trackStart and trackVideoEnd both log the finished-watching event with the completion flag.
     */
    public void trackStart(int secondsWatched, int videoDuration) {
        logWatchTime(secondsWatched, videoDuration);
    }

    public void trackVideoEnd(int secondsWatched, int videoDuration) {
        logWatchTime(secondsWatched, videoDuration);
    }

    public void start() {
        startSession();
    }

    public void resume() {
        // start and resume both open a session; stop, pause and onUiStop all end one.
        startSession();
    }

    public void stop() {
        endSession();
    }

    public void pause() {
        endSession();
    }

    public void onUiStop() {
        endSession();
    }

    public void logReaction(Context context, ConfigurationManager.ReactionType type) {
        logSessionCount(context, type);
    }

    @Override
    public void onUserAction(Context context, ConfigurationManager.ReactionType type) {
        logSessionCount(context, type);
    }

    public void trackReactionAdded(Context context, ConfigurationManager.ReactionType type) {
        logSessionCount(context, type);
    }

    public void trackReactionRemoved(Context context, ConfigurationManager.ReactionType type) {
        // Removals, like trackReaction, send the negated count; additions send it positive.
        logSessionExit(context, type);
    }

    @Override
    public void trackReaction(Context context, ConfigurationManager.ReactionType type) {
        logSessionExit(context, type);
    }
}
