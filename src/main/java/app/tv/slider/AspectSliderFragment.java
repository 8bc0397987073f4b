/*
 * Slider page variant whose aspect layout uses the theme's content border instead of the base
 * class's shadow padding.
 */
package app.tv.slider;

import android.view.View;

import app.config.ThemeConfig;

public class AspectSliderFragment extends SliderFragment {

  @Override
  public void setupAspectLayout(View root) {
    AspectRatioConsumer consumer = new AspectRatioConsumer(root);
    // The consumer sets both the ratio and the border, so when j(null) gives null, neither is
    // applied here.
    ThemeConfig theme = stateSource.j(null);
    if (theme != null) {
      consumer.accept(theme);
    }
  }
}
