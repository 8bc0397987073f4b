/*
 * Same mapping as StringDecoder: DimensionUtils.parseInt on the string with 0 as the second
 * argument.
 */
package app.share;

import h.a.j0.g_2;

public final class StringNumberDecoder implements g_2 {
    public static final StringNumberDecoder instance = new StringNumberDecoder();
    @Override
    public Object apply(Object obj) {
        return DimensionUtils.parseInt((String) obj, 0);
    }
}
