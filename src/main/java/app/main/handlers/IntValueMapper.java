/*
 * Mapper, shared as one static instance, that returns DimensionUtils.toPixels of the given Integer
 * as an Object.
 */
package app.main.handlers;

import app.share.DimensionUtils;

import h.a.j0.g_2;

/** Converts a value with DimensionUtils.toPixels. */
public final class IntValueMapper implements g_2<Integer, Object> {
    public static final IntValueMapper instance = new IntValueMapper();

    @Override
    public Object apply(Integer dp) {
        return DimensionUtils.toPixels(dp);
    }
}
