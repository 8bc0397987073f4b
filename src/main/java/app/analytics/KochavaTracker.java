package app.analytics;

import app.content.model.UserProfile;

import java.util.Map;

/**
 * The Kochava service as the login form sees it: a registered user, and whether tracking is off.
 */
public interface KochavaTracker {
    /**
     * Reports a user who registered through the login form, with its fields.
     */
    void trackRegistration(UserProfile userProfile, Map<String, String> userFields);

    boolean isTrackingDisabled();
}
