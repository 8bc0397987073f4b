package app.ads.ui;

import h.a.j0.g_2;

// maps any theme config to false
public final class AlwaysFalseFunction implements g_2 {
    /**
     * Used as the fallback mapping of a theme config to false.
     */
    public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

    @Override
    public final Object apply(Object config) {
        return Boolean.FALSE;
    }
}
