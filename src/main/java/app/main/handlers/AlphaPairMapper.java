/*
 * Maps a base color to whatever AppUtils.buildDrawable builds from a two-color array: the color at
 * half alpha, then the same color fully transparent, with false as the flag.
 */
package app.main.handlers;

import app.config.AppUtils;

import app.share.DimensionUtils;

import h.a.j0.g_2;

/** Passes a base color at alpha 0.5 and 0.0 to AppUtils.buildDrawable. */
public final class AlphaPairMapper implements g_2<Integer, Object> {
    public static final AlphaPairMapper instance = new AlphaPairMapper();

    @Override
    public Object apply(Integer baseColor) {
        return AppUtils.buildDrawable(new int[]{
                DimensionUtils.withAlpha(baseColor, 0.5f),
                DimensionUtils.withAlpha(baseColor, 0.0f)
        }, false);
    }
}
