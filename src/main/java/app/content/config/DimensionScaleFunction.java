/*
 * Parses a dimension string with DimensionUtils.parseDimension and returns 1.5 times the result,
 * truncated to int; a parsed 15 gives 22, not 23.
 */
package app.content.config;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class DimensionScaleFunction implements g_2 {
    public static final DimensionScaleFunction INSTANCE = new DimensionScaleFunction();

    public DimensionScaleFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf((int) (((float) DimensionUtils.parseDimension((String) obj, 0)) * 1.5f));
    }
}
