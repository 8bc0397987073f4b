package app.share;

import android.text.TextUtils;

/**
 * Data holder for a pair of width and height dimensions
 */
public final class Dimensions {

  /**
   * Width dimension
   */
  public final int width;
  /**
   * Height dimension
   */
  public final int height;

  /**
   * Construct object for width and height dimensions
   *
   * @param width  The width dimension
   * @param height The height dimension
   */
  public Dimensions(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Attempt to parse text in search of embedded dimensions. Supports asterisk '*', lower case
   * 'x' or upper case 'X' as value delimiter.
   *
   * @param raw The raw data containing dimensions
   * @return The dimensions parsed from string data or null if not found
   */
  public static Dimensions parse(String raw) {
    // Both null and "" yield null.
    if (TextUtils.isEmpty(raw)) {
      return null;
    }

    // The asterisk is searched first, then 'x', then 'X'. The first delimiter found decides the
    // split, so "2x3*4" splits at '*'.
    int xIndex = raw.indexOf('*');
    if (xIndex < 0) {
      xIndex = raw.indexOf('x');
    }
    if (xIndex < 0) {
      xIndex = raw.indexOf('X');
    }
    if (xIndex < 0) {
      return null;
    }

    // Each side must be a whole integer with no spaces, as in "1920x1080". Something like
    // "w1920x1080" yields null.
    try {
      int widthValue = Integer.parseInt(raw.substring(0, xIndex));
      int heightValue = Integer.parseInt(raw.substring(xIndex + 1));
      return new Dimensions(widthValue, heightValue);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    } else if (this == object) {
      return true;
    } else if (object instanceof Dimensions) {
      Dimensions other = (Dimensions) object;
      return width == other.width && height == other.height;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // The width is rotated by 16 bits before the XOR, so swapped pairs like 1x2 and 2x1 hash
    // differently.
    return (width << 16 | width >>> 16) ^ height;
  }

  @Override
  public String toString() {
    // Uses lower-case 'x', so parse can read back the output.
    return String.valueOf(width) + "x" + String.valueOf(height);
  }
}
