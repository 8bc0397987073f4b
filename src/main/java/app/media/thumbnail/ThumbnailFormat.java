/*
 * Base for thumbnail layouts: subclasses supply ratio, inline count and base size, and the
 * row-height ones pass a height to sizeFor, which applies the clamped scale, the ratio and
 * optional inline-text width. applyScale changes the scale and inline flag, which then stay for
 * later sizeFor calls. Equality uses only the exact class and format string, so differing scales
 * still compare equal.
 */
package app.media.thumbnail;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.share.Dimensions;

import java.io.Serializable;
import java.util.Objects;

public abstract class ThumbnailFormat implements Serializable {

  /**
   * This is the floor for every scale factor, so 0.3 is raised to 0.5.
   */
  private static final float MINIMUM_SCALE_FACTOR = 0.5f;

  private final String thumbnailFormat;
  private final float inlineScaleFactor;
  private boolean supportInlineText = false;
  private float scaleFactor = 1f;

  /**
   * Field initializers run before the constructor body, so source is already set when the
   * constructor reads it; because the field is transient, it is null after Java deserialization.
   */
  public transient h.a.t<ThemeConfig> source = ConfigurationManager.getPlayerSettings();

  public ThumbnailFormat(String thumbnailFormat, Float scaleFactor) {
    this.thumbnailFormat = thumbnailFormat;

    inlineScaleFactor = source.f(ThemeConfig::getInlineTextRowHeightFactor).j(0f);
    if (scaleFactor != null) {
      this.scaleFactor = Math.max(MINIMUM_SCALE_FACTOR, scaleFactor);
    }
  }

  public Dimensions sizeFor(int baseSize) {
    if (scaleFactor != 1f) {
      // The compound assignment truncates back to int: 201 at scale 1.5 becomes 301.
      baseSize *= scaleFactor;
    }
    float aspectRatio = getAspectRatio();
    int width = (int) Math.floor((double) baseSize * aspectRatio);
    int height = baseSize;
    if (supportInlineText) {
      // Height 300 at 16:9 gives width 533; an inline factor of 0.5 adds 150, making 683.
      width = (int) (width + inlineScaleFactor * baseSize);
    }

    return new Dimensions(width, height);
  }

  /**
   * A null factor keeps the current scale, while the inline-text flag is always replaced; the
   * result comes from the subclass's getBaseSize.
   */
  public Dimensions applyScale(Float scaleFactor, boolean supportInlineText) {
    if (scaleFactor != null) {
      this.scaleFactor = Math.max(MINIMUM_SCALE_FACTOR, scaleFactor);
    }
    this.supportInlineText = supportInlineText;

    return getBaseSize();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ThumbnailFormat that = (ThumbnailFormat) o;
    return Objects.equals(thumbnailFormat, that.thumbnailFormat);
  }

  public String getThumbnailFormat() {
    return thumbnailFormat;
  }

  public boolean isFormat(String format) {
    // A null argument throws NullPointerException.
    return format.equals(thumbnailFormat);
  }

  @Override
  public int hashCode() {
    return Objects.hash(thumbnailFormat);
  }

  public abstract int getInlineCount();

  public abstract Dimensions getBaseSize();

  public abstract float getAspectRatio();
}
