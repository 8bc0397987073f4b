/*
 * Maps any ThemeConfig, including null, to Boolean.FALSE without reading it; the shared INSTANCE
 * holds no state.
 */
package app.tv.detail;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class ConstantFalseMapper implements g_2<ThemeConfig, Boolean> {
    public static final ConstantFalseMapper INSTANCE = new ConstantFalseMapper();

    @Override
    public final Boolean apply(ThemeConfig themeConfig) {
        return Boolean.FALSE;
    }
}
