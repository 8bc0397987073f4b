/*
 * Thumbnail format sized from its own format string, with a zero base size, one item inline and no
 * scale factor.
 */
package app.media.thumbnail;

import app.share.Dimensions;

public class CustomThumbnailFormat extends ThumbnailFormat {

  public CustomThumbnailFormat(String format) {
    super(format, null);
  }

  @Override
  public float getAspectRatio() {
    Dimensions dimensions = Dimensions.parse(getThumbnailFormat());
    if (dimensions != null) {
      // If Dimensions.parse yields 4 by 3, the ratio is about 1.33; an unparseable string falls
      // back to 16:9.
      return ((float) dimensions.width) / dimensions.height;
    } else {
      return 16f / 9f;
    }
  }

  @Override
  public Dimensions getBaseSize() {
    return new Dimensions(0, 0);
  }

  @Override
  public int getInlineCount() {
    return 1;
  }
}
