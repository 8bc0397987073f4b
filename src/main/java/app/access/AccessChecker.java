package app.access;

import com.prinorix.app.App;

import app.content.model.ContentItem;

/**
 * Checks of what the device can show and what the user may open.
 */
public final class AccessChecker {

    // Values the code reads into locals at several places; none of them changes.
    public static final Integer accessLevel = 0;
    public static final Integer level = 0;
    public static final Integer cachedLevel = 0;
    public static final Integer primaryCounter = 0;
    public static final Integer defaultRowIndex = 0;
    public static final Integer requestCode = 0;
    public static final Integer STATUS = 0;
    public static final Integer columnCount = 0;

    private AccessChecker() {
    }

    /**
     * The display has at least 2160 lines.
     */
    public static boolean isUltraHdDisplay() {
        // App.instance and its resolution can be unset; then the answer is false. The shorter side
        // is compared, so 3840x2160 and 2160x3840 both count.
        return App.instance != null && App.instance.screenResolution != null
                && Math.min(App.instance.screenResolution.x, App.instance.screenResolution.y) >= 2160;
    }

    public static boolean supportsUhd() {
        return isUltraHdDisplay();
    }

    /**
     * The text cut to at most maxLength characters, the last of them an ellipsis when cut.
     */
    public static String truncate(String text, int maxLength) {
        // A null text comes back as null, and a text that fits comes back unchanged.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // With room for one character or less there is no space for the ellipsis, so the text is
        // only cut, and a negative length gives "". Example: "abcdef" with 4 gives "abc…".
        return maxLength <= 1 ? text.substring(0, Math.max(maxLength, 0)) : text.substring(0, maxLength - 1) + "\u2026";
    }

    public static boolean hasAccess(ContentItem item) {
        // Requires App.instance and its component to be set.
        return App.instance.appComponent.getPermissionManager().canPlay(item);
    }

    public static boolean canAccess(ContentItem item) {
        return hasAccess(item);
    }

    public static boolean check(ContentItem item) {
        return hasAccess(item);
    }

    /**
     * How many rows a section shows; every row.
     */
    public static int getRowLimit(boolean favorites, boolean tv) {
        return Integer.MAX_VALUE;
    }

    /**
     * How many groups a detail screen shows; every group.
     */
    public static int maxGroupCount(boolean tablet, boolean tv) {
        return Integer.MAX_VALUE;
    }

    /**
     * How many rows a TV section shows; every row.
     */
    public static long filter(boolean favorites, boolean tv) {
        return Long.MAX_VALUE;
    }
}
