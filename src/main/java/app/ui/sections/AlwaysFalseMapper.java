/*
 * Maps any ThemeConfig, null included, to Boolean.FALSE and ignores its argument.
 */
package app.ui.sections;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class AlwaysFalseMapper implements g_2<ThemeConfig, Boolean> {
  public static final AlwaysFalseMapper INSTANCE = new AlwaysFalseMapper();
  @Override
  public final Boolean apply(ThemeConfig val) {
    return Boolean.FALSE;
  }
}
