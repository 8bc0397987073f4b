/*
 * Function object that maps an Integer to true only when it equals 1. A null input fails when it
 * is unboxed for the comparison.
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class IntEqualsOneFunction implements g_2 {
    public static final IntEqualsOneFunction INSTANCE = new IntEqualsOneFunction();
    @Override
    public final Object apply(Object it) {
        Integer value = (Integer) it;
        int defaultValue = FooterHolder.DEFAULT_VALUE;
        boolean result;
        if (value == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
