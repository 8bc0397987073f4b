/*
 * Caps a Float at 1: larger values become 1.0f, and all others pass through unchanged.
 */
package app.share;

import h.a.j0.g_2;

public final class UnitClamp implements g_2 {
    public static final UnitClamp instance = new UnitClamp();
    @Override
    public Object apply(Object obj) {
        return ((Float)obj).floatValue() > 1 ? 1 : ((Float)obj).floatValue();
    }
}
