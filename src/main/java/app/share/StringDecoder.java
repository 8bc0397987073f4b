/*
 * Parses a string to an int through DimensionUtils.parseInt, passing 0 as its second argument.
 */
package app.share;

import h.a.j0.g_2;

public final class StringDecoder implements g_2 {
    public static final StringDecoder instance = new StringDecoder();
    @Override
    public Object apply(Object obj) {
        return DimensionUtils.parseInt((String) obj, 0);
    }
}
