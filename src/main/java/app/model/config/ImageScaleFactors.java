/*
 * Holds four scale factors, each tied to the plist key named in its @PlistKey annotation. They are
 * Float rather than float, so a factor never set stays null and callers must handle that.
 */
package app.model.config;

import app.config.AnnotatedConfig;
import app.form.binding.PlistKey;

/**
 * The theme's scale factors of the carousel's thumbnail formats.
 */
public class ImageScaleFactors extends AnnotatedConfig {
    @PlistKey("poster_scale")
    private Float posterScale;
    @PlistKey("square_scale")
    private Float squareScale;
    @PlistKey("standard_scale")
    private Float standardScale;
    @PlistKey("widescreen_scale")
    private Float widescreenScale;

    public Float getPosterScale() {
        return posterScale;
    }

    public Float getSquareScale() {
        return squareScale;
    }

    public Float getStandardScale() {
        return standardScale;
    }

    public Float getWidescreenScale() {
        return widescreenScale;
    }
}
