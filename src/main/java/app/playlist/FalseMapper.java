/*
 * Maps any theme config to false and throws a NullPointerException on null;
 * PlaylistAdapter.ViewHolder uses it to get its roundedCorners setting.
 */
package app.playlist;

import app.config.ThemeConfig;

import h.a.j0.g_2;

import java.util.Objects;

public final class FalseMapper implements g_2 {
    public static final FalseMapper INSTANCE = new FalseMapper();

    @Override
    public final Object apply(Object r) {
        ThemeConfig themeConfig = (ThemeConfig) r;
        Objects.requireNonNull(themeConfig);
        return false;
    }
}
