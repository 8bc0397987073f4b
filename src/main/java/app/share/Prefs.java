/*
 * Gives static access to the app's SharedPreferences files and to typed reads and writes of single
 * settings. Every call fetches the named file through App.instance, so App.instance must be set
 * first. Most values live in the "TG" file, while menu sound flags, launch parameters and the
 * frequency config each use their own file. Writes go through apply, which updates memory at once
 * and saves to disk in the background. The later methods are aliases that forward to the earlier
 * ones.
 */
package app.share;

import android.content.Context;
import android.content.SharedPreferences;

import messages.frequency.Message2;

import com.prinorix.app.App;

import java.util.Map;

public class Prefs {
    /**
     * One shared Gson instance; saveConfig uses it to turn the config map into JSON.
     */
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    public static SharedPreferences getMainPrefs(){
        return App.instance.getSharedPreferences("TG", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMenuPrefs(){
        return App.instance.getSharedPreferences("prefs_menu", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getGcmPrefs(){
        return App.instance.getSharedPreferences("GCM", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUpdatePrefs(){
        return App.instance.getSharedPreferences("Update", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getLaunchParamsPrefs(){
        return App.instance.getSharedPreferences("prefs_launch_params", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getConfigPrefs() {
        return App.instance.getSharedPreferences("pref_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns null, not an empty string, when the key was never saved.
     */
    public static String getParentsEmail(){
        return getStringOr("parentsEmailAddress", null);
    }

    public static boolean isFirstLaunch() {
        return getBoolean("param_first_launch", true);
    }

    /**
     * Only the exact, case-sensitive string YES counts; "yes", a missing key or any other value
     * gives false.
     */
    public static boolean isExternalEnabled() {
        return "YES".equals(getStringOrEmpty("enable_external"));
    }

    /**
     * A missing key reads as an empty string rather than null.
     */
    public static String getStringOrEmpty(String key) {
        return getMainPrefs().getString(key, "");
    }

    public static boolean shouldShowFavoritesPopup() {
        return getBoolean("favorites_popup", true);
    }

    /**
     * The key soundEnabled, in any letter case, defaults to true whatever is passed; any other key
     * defaults to the soundEnabled argument. Example: with nothing stored, isSoundEnabled("music",
     * false) returns false and isSoundEnabled("SOUNDENABLED", false) returns true. The value is
     * read from the menu file.
     */
    public static boolean isSoundEnabled(String key, boolean soundEnabled) {
        boolean defaultSound = "soundEnabled".equalsIgnoreCase(key) ? true : soundEnabled;
        return getMenuPrefs().getBoolean(key, defaultSound);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getMainPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getMainPrefs().getLong(key, defaultValue);
    }

    /**
     * Stores the current wall-clock time in milliseconds under last_refresh_time.
     */
    public static void saveLastRefreshTime() {
        getMainPrefs().edit().putLong("last_refresh_time", System.currentTimeMillis()).apply();
    }

    /**
     * Returns -1 when no timestamp has been saved.
     */
    public static long getFreeToPlayTimestamp() {
        return getLong("freeToPlayTimestamp", -1);
    }

    public static boolean isNotificationBadgeShown() {
        return getBoolean("notification_badge_show", true);
    }

    public static void clearFavoritesPopupFlag() {
        getMainPrefs().edit().putBoolean("favorites_popup", false).apply();
    }

    /**
     * The map is stored as one JSON string under the key config. Reading it back needs a type
     * token such as ConfigTypeToken, because the map's generic types are erased at runtime.
     */
    public static void saveConfig(Map<String, Message2.FrequencyState> config) {
        getConfigPrefs().edit().putString("config", gson.toJson(config)).apply();
    }

    /**
     * Kept in the launch-parameters file, not the main one.
     */
    public static void saveLastPlaybackItem(String itemId) {
        getLaunchParamsPrefs().edit().putString("last_playback_item", itemId).apply();
    }

    public static void saveLastPlaybackItemType(String itemType) {
        getLaunchParamsPrefs().edit().putString("last_playback_item_type", itemType).apply();
    }

    public static String getStringOr(String key, String defaultValue) {
        return getMainPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMainPrefs().getBoolean(key, defaultValue);
    }

    // The names the rest of the tree calls these helpers by.
    public static final com.google.gson.Gson serializer = gson;

    public static SharedPreferences getPreferences() {
        return getMainPrefs();
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }

    /**
     * Returns an empty string for a missing key; the two-argument form below returns the given
     * default instead.
     */
    public static String getString(String key) {
        return getStringOrEmpty(key);
    }

    public static String getString(String key, String defaultValue) {
        return getStringOr(key, defaultValue);
    }

    public static String getString3(String key) {
        return getStringOrEmpty(key);
    }

    public static long getLong2(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public static void saveLastItem(String itemId) {
        saveLastPlaybackItem(itemId);
    }

    public static void saveLastItemType(String itemType) {
        saveLastPlaybackItemType(itemType);
    }

    // Callers read true as "external links are turned off" (the parental setting).
    public static boolean isExternalEnabledOrFalse() {
        return isExternalEnabled();
    }

    public static boolean isExternalDisabled() {
        return isExternalEnabled();
    }

    public static boolean hasNotificationBadge() {
        return isNotificationBadgeShown();
    }

    // The address sent along with the push registration: the parents' email saved in settings.
    public static String getDeviceId() {
        return getParentsEmail();
    }
}
