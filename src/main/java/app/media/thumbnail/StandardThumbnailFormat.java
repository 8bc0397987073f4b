/*
 * Standard thumbnail layout with a 4:3 ratio; its scale comes from the carousel config's standard
 * scale, and its row height and inline count come from the theme config in source.
 */
package app.media.thumbnail;

import com.prinorix.app.App;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.model.config.ImageScaleFactors;
import app.share.DimensionUtils;
import app.share.Dimensions;

public class StandardThumbnailFormat extends ThumbnailFormat {

  public StandardThumbnailFormat() {
    super("standard", ConfigurationManager.getCarouselObservable()
        .f(ImageScaleFactors::getStandardScale)
        .j(null));
  }

  @Override
  public int getInlineCount() {
    return source == null ? 1 : (Integer) source.f(ContentThirdValueFunction.INSTANCE).j(1);
  }

  @Override
  public Dimensions getBaseSize() {
    if (source == null) {
      return new Dimensions(0, 0);
    }

    // TV devices take the TV height through DimensionUtils.toPixels, and others take the plain
    // height.
    int desiredHeight = App.instance.appComponent.getDeviceInfo().isTv()
        ? DimensionUtils.toPixels(source.f(ThemeConfig::getTableRowStandardHeightTv).j(0f))
        : source.f(ThemeConfig::getTableRowStandardHeight).j(0);

    // At scale 1 without inline text, a height of 300 gives 400 by 300.
    return sizeFor(desiredHeight);
  }

  @Override
  public float getAspectRatio() {
    return 4f / 3f;
  }
}
