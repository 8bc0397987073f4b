/*
 * Smooth scroller for slide lists that sets scroll speed from the screen's density and snaps
 * targets to the start edge in both directions.
 */
package app.tv.banner;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SlideSmoothScroller extends LinearSmoothScroller {
  public SlideSmoothScroller(Context context) {
    super(context);
  }

  // Tweaks the speed of the smooth scroll per pixel
  @Override
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    // This is milliseconds per pixel. At 320 dpi it is about 0.234, so a 1000-pixel scroll takes
    // about 234 ms.
    return 75.0f / displayMetrics.densityDpi;
  }

  @Override
  public int getHorizontalSnapPreference() {
    // -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the target's start with the list's
    // start horizontally.
    return -1;
  }

  @Override
  public int getVerticalSnapPreference() {
    // Vertical scrolling snaps to the start as well.
    return -1;
  }
}
