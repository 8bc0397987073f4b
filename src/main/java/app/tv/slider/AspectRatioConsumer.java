/*
 * Sets a fixed aspect ratio on the root's aspect layout. When the theme enables content borders,
 * it also draws an inner border from the theme's color and thickness.
 */
package app.tv.slider;

import android.view.View;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;

import h.a.j0.d_2;

public final class AspectRatioConsumer implements d_2<ThemeConfig> {
  public final View root;

  public AspectRatioConsumer(View root) {
    this.root = root;
  }

  @Override
  public void accept(ThemeConfig theme) {
    // The root must contain an aspect_layout view that is a RoundRectLayout, or this cast fails.
    RoundRectLayout aspectLayout = (RoundRectLayout)root.findViewById(R.id.aspect_layout);
    aspectLayout.setAspectRatio(1.7777777910232544);
    if (theme.isContentBorderEnabled()) {
      int borderColor = theme.getContentBorderColor();
      int borderThickness = theme.getContentBorderThickness();
      // A zero color or a zero thickness leaves the layout without a border even when borders are
      // enabled, for example a set color with thickness 0.
      if (borderColor != 0 && borderThickness != 0) {
        aspectLayout.setInnerBorder(borderColor, borderThickness);
      }
    }

  }
}
