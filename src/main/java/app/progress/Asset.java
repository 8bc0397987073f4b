/*
 * Serializable asset record with many string fields. Only name, value, top and bottom points,
 * thumbnail URL and color have getters.
 */
package app.progress;

import app.share.DimensionUtils;

import java.io.Serializable;

public class Asset implements Serializable {

    private String name;

    private String id;

    private String value;

    private String thumbFree;

    private String originalSize;

    private String thumbnailUrl;

    private String aspectRatio;

    private String pointsTop;

    private String pointsBottom;

    private String pointsCorrect;

    private String pointsIncorrect;

    private String color;

    private String type;

    private String avatar;

    private String childCount;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getPointsBottom() {
        return pointsBottom;
    }

    public String getPointsTop() {
        return pointsTop;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getColor() {
        return color;
    }

    public int getColorInt() {
        // Converts the stored color string through DimensionUtils.parseColor; the accepted format
        // and the result for null are decided there.
        return DimensionUtils.parseColor(color);
    }
}
