/*
 * Implements g_2 by ignoring its argument and always returning Boolean.FALSE, shared through
 * INSTANCE.
 */
package app.content.rows;

import h.a.j0.g_2;

public final class FalseFunction implements g_2 {
    public static final FalseFunction INSTANCE = new FalseFunction();

    @Override
    public final Object apply(Object obj) {
        return Boolean.FALSE;
    }
}
