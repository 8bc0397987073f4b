/*
 * Clamps a Float at zero: negatives become 0.0f, because the int 0 is promoted to float in the
 * ternary.
 */
package app.share;

import h.a.j0.g_2;

public final class NonNegativeClamp implements g_2 {
    public static final NonNegativeClamp instance = new NonNegativeClamp();
    @Override
    public Object apply(Object obj) {
        return ((Float)obj).floatValue() < 0 ? 0 : ((Float)obj).floatValue();
    }
}
