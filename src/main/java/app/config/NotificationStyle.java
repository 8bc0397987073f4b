package app.config;

import android.graphics.Color;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * A notification badge over an icon: its text and colours, and whether it counts the user's
 * points.
 */
public class NotificationStyle extends AnnotatedConfig implements Serializable {
    @PlistKey("text")
    private String text;
    @PlistKey("text_color")
    private String textColor;
    @PlistKey("background_color")
    private String backgroundColor;
    @PlistKey("points_enabled")
    private Boolean pointsEnabled;

    public String getText() {
        return text;
    }

    /**
     * White unless a text colour is given; the second argument of parseColor is the fallback.
     */
    public int getTextColor() {
        return TrackedValue.parseColor(textColor, Color.WHITE);
    }

    /**
     * 0 when unset, for the theme's colour to be used.
     */
    public int getBackgroundColor() {
        return TrackedValue.parseColor(backgroundColor, 0);
    }

    /**
     * A missing flag reads as false.
     */
    public boolean isPointsEnabled() {
        return pointsEnabled != null && pointsEnabled;
    }
}
