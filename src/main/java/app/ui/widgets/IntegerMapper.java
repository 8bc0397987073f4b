/*
 * Converts a dp value to pixels with DimensionUtils.dpToPx, through one shared static instance.
 */
package app.ui.widgets;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class IntegerMapper implements g_2<Integer, Integer> {
    public static final IntegerMapper INSTANCE = new IntegerMapper();

    @Override
    public Integer apply(Integer dp) {
        return DimensionUtils.dpToPx(dp);
    }
}
