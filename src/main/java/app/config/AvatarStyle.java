package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * A tool bar button as a signed-in user sees it: the icon, or the user's avatar with its corners
 * and border, the badges over it, and its link.
 */
public class AvatarStyle extends AnnotatedConfig implements Serializable {
    @PlistKey("icon")
    private String icon;
    @PlistKey("link")
    private String link;
    @PlistKey("is_avatar")
    private Boolean isAvatar;
    @PlistKey("corner_radius")
    private Integer cornerRadius;
    @PlistKey("border_color")
    private String borderColor;
    @PlistKey("border_width")
    private Float borderWidth;
    @PlistKey("indicator")
    private ImageSpec indicator;
    @PlistKey("notification")
    private NotificationStyle notification;
    @PlistKey("text")
    private Placeholder text;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    /**
     * A Boolean that is null when unset; unboxing it directly would throw.
     */
    public Boolean getIsAvatar() {
        return isAvatar;
    }

    /**
     * Null when unset; the border values likewise.
     */
    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public Float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Wrapped with h.a.t.h, as are notification and text; the other getters return the raw field,
     * which may be null.
     */
    public h.a.t<ImageSpec> getIndicator() {
        return h.a.t.h(indicator);
    }

    public h.a.t<NotificationStyle> getNotification() {
        return h.a.t.h(notification);
    }

    public h.a.t<Placeholder> getText() {
        return h.a.t.h(text);
    }
}
