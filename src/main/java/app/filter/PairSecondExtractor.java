/*
 * Maps a Pair to its second element cast to String, so a non-String value throws
 * ClassCastException.
 */
package app.filter;

import androidx.core.util.Pair;

import h.a.j0.g_2;

public final class PairSecondExtractor implements g_2 {
    public static final PairSecondExtractor INSTANCE = new PairSecondExtractor();

    @Override
    public final Object apply(Object obj) {
        return (String) ((Pair) obj).second;
    }
}
