/*
 * Function object that parses its String input to a long with DimensionUtils.parseLong, passing 0L
 * as the second argument.
 */
package app.feed.holders;

import app.share.DimensionUtils;

import h.a.j0.g_2;

public final class StringToLongFunction implements g_2 {
    public static final StringToLongFunction INSTANCE = new StringToLongFunction();
    @Override
    public final Object apply(Object it) {
        String value = (String) it;
        int defaultInt = UserHeaderHolder.DEFAULT_VALUE;
        return DimensionUtils.parseLong(value, 0L);
    }
}
