/*
 * Carries one configured image's URL, width and height, each bound by @PlistKey. The sizes are
 * boxed Integers, so an unset size reads as null rather than 0.
 */
package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * An image of the configuration: its address and size.
 */
public class ImageInfo extends AnnotatedConfig implements Serializable {
    @PlistKey("url")
    private String url;
    @PlistKey("width")
    private Integer width;
    @PlistKey("height")
    private Integer height;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
