/*
 * Function that takes a ThemeConfig, throws if it is null through the getClass call, and otherwise
 * returns Boolean.FALSE.
 */
package norbetor;

import app.config.ThemeConfig;

import h.a.j0.g_2;

public final class FalseStringFunction implements g_2 {
    public static final FalseStringFunction INSTANCE = new FalseStringFunction();

    @Override
    public final Object apply(Object obj) {
        ((ThemeConfig) obj).getClass();
        return Boolean.FALSE;
    }
}
