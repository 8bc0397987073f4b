/*
 * Turns a dimension string into a boxed Integer through DimensionUtils.parseDimension, passing 0
 * as its second argument.
 */
package app.content.config;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class DimensionParser implements g_2 {
    public static final DimensionParser INSTANCE = new DimensionParser();

    public DimensionParser() {
    }

    @Override
    public final Object apply(Object obj) {
        return Integer.valueOf(DimensionUtils.parseDimension((String) obj, 0));
    }
}
