/*
 * Maps a theme configuration to whatever its forContext returns for the banner view's context.
 */
package app.tv.banner;

import com.prinorix.ui.view.custom.tv.TVBanner;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class BannerContextMapper implements g_2<ThemeConfig, Object> {
  public final TVBanner banner;

  public BannerContextMapper(TVBanner banner) {
    this.banner = banner;
  }

  @Override
  public Object apply(ThemeConfig theme) {
    // The banner's context is read on each call, not at construction.
    return theme.forContext(banner.getContext());
  }
}
