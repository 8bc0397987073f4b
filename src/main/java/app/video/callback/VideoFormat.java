/*
 * Named output formats, each with a pixel size and an aspect-ratio label, such as SQUARE at
 * 720x720 with "1x1".
 */
package app.video.callback;

import app.share.Dimensions;

public enum VideoFormat {
    NONE(0, 0, "16x9"),
    WIDESCREEN(1280, 720, "16x9"),
    PORTRAIT_CROPPED_WIDESCREEN(1280, 720, "16x9"),
    VERTICAL_WIDESCREEN(1280, 720, "9x16"),
    SQUARE(720, 720, "1x1");
    
    public final String aspectRatio;

    /**
     * NONE has a 0x0 size but still carries the "16x9" label.
     */
    public final Dimensions size;

    VideoFormat(int i, int i2, String str) {
        this.aspectRatio = str;
        this.size = new Dimensions(i, i2);
    }
}
