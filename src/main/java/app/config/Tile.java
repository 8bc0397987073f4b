package app.config;

import android.graphics.Color;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * A button of a section's tool bar: its title or icon and colour, its link, the badges over it,
 * and what it shows instead once the user is signed in.
 */
public class Tile extends AnnotatedConfig implements Serializable {
    /**
     * Every field stays null when its key is missing from the plist.
     */
    @PlistKey("title")
    private String title;
    @PlistKey("icon")
    private String icon;
    @PlistKey("color")
    private String color;
    @PlistKey("link")
    private String link;
    @PlistKey("indicator")
    private ImageSpec indicator;
    @PlistKey("notification")
    private NotificationStyle notification;
    @PlistKey("text")
    private Placeholder text;
    @PlistKey("progress")
    private MaskStyle progress;
    @PlistKey("authenticated")
    private AvatarStyle authenticated;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    /**
     * White when unset or unreadable.
     */
    public int getColorValue() {
        // An unreadable value falls back to white instead of throwing, like a missing one.
        return TrackedValue.parseColor(color, Color.WHITE);
    }

    public h.a.t<ImageSpec> getIndicator() {
        return h.a.t.h(indicator);
    }

    public h.a.t<NotificationStyle> getNotification() {
        return h.a.t.h(notification);
    }

    public h.a.t<Placeholder> getText() {
        return h.a.t.h(text);
    }

    public h.a.t<MaskStyle> getProgress() {
        return h.a.t.h(progress);
    }

    /**
     * May return null when the key is missing, so callers must check.
     */
    public AvatarStyle getAuthenticated() {
        return authenticated;
    }
}
