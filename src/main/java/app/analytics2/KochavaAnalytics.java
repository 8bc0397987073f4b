/*
 * Sends user and named events to Kochava and builds JSON descriptions of videos for event data.
 * setup must run first, because enabled starts false and every send is skipped until the
 * configuration supplies a non-empty Kochava id. Both sending paths, trackUser and trackEvent,
 * also return early while isOptedOut reports true, and isTrackingDisabled exposes that same
 * result. trackRegistration reports a registration as the user event trackUser builds.
 * buildCustomData is the same as buildVideoJson, which callers use to fill eventData for
 * trackEvent.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;

import com.kochava.base.Tracker;

import app.share.DimensionUtils;
import app.content.model.PersonRef;
import app.content.model.UserProfile;
import app.content.model.Video;
import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.analytics.AttributionTracker;
import app.analytics.KochavaTracker;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Analytics adapter service for Kochava.
 */
public class KochavaAnalytics implements EventSink, AttributionTracker, KochavaTracker {

    public final Context context;
    /**
     * Starts false, so nothing is sent until setup sees a non-empty Kochava id.
     */
    public boolean enabled = false;

    /**
     * Filled by setup from the configuration's enabled-event list.
     */
    public List<String> events;
    public int[] notifyMinutes = {7200, 5760, 2880, 1440, 720, 360, 60, 30, 15, 5};

    /**
     * Names passed to trackEvent; as a set, a repeated name is stored once.
     */
    public Set<String> sentEvents = new HashSet<>();

    public KochavaAnalytics(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    /**
     * Turns attribution on when the configuration names the app's Kochava id, with the events it
     * enables.
     */
    public void setup(RemoteConfig config) {
        events = config.getKochavaEnabledEvents();
        enabled = !TextUtils.isEmpty(config.getKochavaId());
    }

    /**
     * Passes RemoteConfig::isCoppaEnabled and Boolean.FALSE through the settings observable chain
     * and casts the result to Boolean. Both senders check this on every call.
     */
    public final boolean isOptedOut() {
        return (Boolean) ConfigurationManager.getSettingsObservable()
                .f(RemoteConfig::isCoppaEnabled)
                .j(Boolean.FALSE);
    }

    /**
     * Sends one event built with the constant 8, carrying the user id when it is non-empty and
     * each of gender, preferred language and age only when its key is in userFields. Example: id
     * "u1" and fields {gender=f} give custom vars {"user_id":"u1","gender":"f"}.
     */
    public void trackUser(UserProfile userProfile, Map<String, String> userFields) {
        if (!enabled || isOptedOut()) return;
        Tracker.Event userEvent = new Tracker.Event(8);
        JSONObject customVars = new JSONObject();
        try {
            final String userId = userProfile.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                customVars.put("user_id", userId);
            }
            if (userFields.containsKey("gender")) {
                customVars.put("gender", userFields.get("gender"));
            }
            if (userFields.containsKey("preferred_language")) {
                customVars.put("preferred_language", userFields.get("preferred_language"));
            }
            if (userFields.containsKey("date_of_birth")) {
                // The age that DimensionUtils.parseAge derives from the birth date is sent as a
                // string, not the date itself.
                customVars.put("age", String.valueOf(DimensionUtils.parseAge(userFields.get("date_of_birth"))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even after a JSONException, so a partly filled object is still attached and
        // sent.
        userEvent.addCustom(customVars);
        Tracker.sendEvent(userEvent);
    }

    /**
     * Returns an empty object for a null video. Otherwise each string field is added only when
     * non-empty, so absent values are left out rather than sent as empty strings.
     */
    public final JSONObject buildVideoJson(Video video) {
        JSONObject videoJson = new JSONObject();
        if (video != null) {
            try {
                if (!TextUtils.isEmpty(video.getPrimaryId())) {
                    videoJson.put("primary_id", video.getPrimaryId());
                }
                if (!TextUtils.isEmpty(video.getStorageId())) {
                    videoJson.put("storage_id", video.getStorageId());
                }
                if (!TextUtils.isEmpty(video.getName())) {
                    videoJson.put("name", video.getName());
                }
                if (!TextUtils.isEmpty(video.getCategory())) {
                    videoJson.put("category", video.getCategory());
                }
                // Each link of the meta chain is checked, so a missing meta, a null or empty list
                // or a null first entry skips category_name. Only the first category is used, and
                // it must be a PersonRef or the cast throws.
                if (video.getMeta() != null && video.getMeta().getCategories() != null && video.getMeta().getCategories().size() > 0
                        && video.getMeta().getCategories().get(0) != null) {
                    videoJson.put("category_name", ((PersonRef) video.getMeta().getCategories().get(0)).getDisplayName());
                }
                if (!TextUtils.isEmpty(video.getVideoType())) {
                    videoJson.put("video_type", video.getVideoType());
                }
                if (video.getMeta() != null && !TextUtils.isEmpty(video.getMeta().getLanguage())) {
                    videoJson.put("language", video.getMeta().getLanguage());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoJson;
    }

    public final void trackEvent(String eventName, JSONObject eventData) {
        // A null sentEvents set stops sending entirely, and this check comes before the enabled
        // and opt-out checks.
        if (sentEvents == null) return;
        if (!enabled || isOptedOut()) return;
        // The name is recorded only once both checks have passed, just before sending.
        sentEvents.add(eventName);
        Tracker.Event event = new Tracker.Event(eventName);
        event.addCustom(eventData);
        Tracker.sendEvent(event);
    }

    /**
     * A registration is reported as the same user event that trackUser sends, under the same
     * gating.
     */
    @Override
    public void trackRegistration(UserProfile userProfile, Map<String, String> userFields) {
        trackUser(userProfile, userFields);
    }

    /**
     * Returns the same result that gates every send.
     */
    @Override
    public boolean isTrackingDisabled() {
        return isOptedOut();
    }

    /**
     * Gives exactly what buildVideoJson gives for the same video.
     */
    public final JSONObject buildCustomData(Video video) {
        return buildVideoJson(video);
    }
}
