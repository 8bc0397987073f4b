/*
 * Keeps only non-null String values; the cast accepts null without throwing.
 */
package app.billing2;

import h.a.j0.n_2;

public final class NonNullFilter implements n_2 {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public final boolean a(Object obj) {
        return ((String) obj) != null;
    }
}
