/*
 * Parses a string to a long through DimensionUtils.parseLong, passing 0L as its second argument.
 */
package app.share;

import h.a.j0.g_2;

public final class StringLongDecoder implements g_2 {
    public static final StringLongDecoder instance = new StringLongDecoder();
    @Override
    public Object apply(Object obj) {
        return DimensionUtils.parseLong((String)obj, 0L);
    }
}
