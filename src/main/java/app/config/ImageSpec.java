package app.config;

import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * The type Image spec.
 */
public final class ImageSpec extends AnnotatedConfig implements Serializable {

    @PlistKey("icon")
    private String icon;

    /**
     * Gets icon.
     *
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    @PlistKey("height")
    private Float height;

    /**
     * Gets height.
     *
     * @return the height
     */
    public Float getHeight() {
        // Unlike the other configs, the geometry getters return the boxed Float and give no
        // default, so unboxing a missing value throws a NullPointerException.
        return height;
    }

    @PlistKey("width")
    private Float width;

    /**
     * Gets width.
     *
     * @return the width
     */
    public Float getWidth() {
        return width;
    }

    @PlistKey("x")
    private Float x;

    /**
     * Gets X.
     *
     * @return the X
     */
    public Float getX() {
        // Null when the x key is absent; callers must check before unboxing.
        return x;
    }

    @PlistKey("y")
    private Float y;

    /**
     * Gets Y.
     *
     * @return the Y
     */
    public Float getY() {
        // Null when the y key is absent; callers must check before unboxing.
        return y;
    }
}
