package app.config;

import android.graphics.Color;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * A text shown over an icon: the text, its colour, and whether it shows the user's level.
 */
public class TrackedValue extends AnnotatedConfig implements Serializable {
    @PlistKey("text")
    private String text;
    @PlistKey("text_color")
    private String textColor;
    @PlistKey("level_enabled")
    private Boolean levelEnabled;

    public String getText() {
        return text;
    }

    /**
     * White when unset or unreadable.
     */
    public int getTextColor() {
        return parseColor(textColor, Color.WHITE);
    }

    public boolean isLevelEnabled() {
        // A missing key counts as false, so levels are off unless the plist turns them on.
        return levelEnabled != null && levelEnabled;
    }

    /**
     * Null, or any text Color.parseColor rejects with IllegalArgumentException, gives the
     * fallback. Tile uses this too.
     */
    static int parseColor(String color, int fallback) {
        try {
            return color != null ? Color.parseColor(color) : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
