/*
 * Square thumbnail layout whose width equals its height before inline text; its scale comes from
 * the carousel config's square scale, and its sizes come from the theme config in source.
 */
package app.media.thumbnail;

import com.prinorix.app.App;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.model.config.ImageScaleFactors;
import app.share.DimensionUtils;
import app.share.Dimensions;

public class SquareThumbnailFormat extends ThumbnailFormat {

  public SquareThumbnailFormat() {
    super("square", ConfigurationManager.getCarouselObservable()
        .f(ImageScaleFactors::getSquareScale)
        .j(null));
  }

  @Override
  public int getInlineCount() {
    // With no source, one item is shown inline.
    return source == null ? 1 : (Integer) source.f(ContentSecondValueFunction.INSTANCE).j(1);
  }

  @Override
  public Dimensions getBaseSize() {
    if (source == null) {
      return new Dimensions(0, 0);
    }

    // TV devices take the TV height through DimensionUtils.toPixels, and others take the plain
    // height.
    int desiredHeight = App.instance.appComponent.getDeviceInfo().isTv()
        ? DimensionUtils.toPixels(source.f(ThemeConfig::getTableRowSquareHeightTv).j(0f))
        : source.f(ThemeConfig::getTableRowSquareHeight).j(0);

    // At scale 1 without inline text, a height of 240 gives 240 by 240.
    return sizeFor(desiredHeight);
  }

  @Override
  public float getAspectRatio() {
    return 1f;
  }
}
