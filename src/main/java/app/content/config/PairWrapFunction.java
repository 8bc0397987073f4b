/*
 * Wraps each Section2 in an Android Pair whose second element is the Integer 0.
 */
package app.content.config;

import android.util.Pair;

import app.config.Section2;

import h.a.j0.g_2;

public final class PairWrapFunction implements g_2 {
    public static final PairWrapFunction INSTANCE = new PairWrapFunction();

    public PairWrapFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return new Pair((Section2) obj, Integer.valueOf(0));
    }
}
