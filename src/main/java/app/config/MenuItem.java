package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;
import java.util.List;

/**
 * An entry of the configured menu: its icon, title and link, the setting it switches, and the
 * regions it is shown in.
 */
public class MenuItem extends AnnotatedConfig implements Serializable {
    @PlistKey("icon")
    private String icon;
    @PlistKey("title")
    private String title;
    @PlistKey("link")
    private String link;
    @PlistKey("setting")
    private String setting;
    @PlistKey(value = "platforms", listOf = String.class)
    private List<String> platforms;

    public MenuItem() {
    }

    /**
     * Builds an entry in code; platforms stays null, so it carries no region list.
     */
    public MenuItem(String icon, String title, String link, String setting) {
        this.icon = icon;
        this.title = title;
        this.link = link;
        this.setting = setting;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getSetting() {
        return setting;
    }

    /**
     * Null for entries built in code or configured without platforms.
     */
    public List<String> getPlatforms() {
        return platforms;
    }
}
