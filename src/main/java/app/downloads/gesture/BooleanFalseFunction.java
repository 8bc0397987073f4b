/*
 * Stateless function singleton whose apply ignores its argument and always returns Boolean.FALSE.
 */
package app.downloads.gesture;

import h.a.j0.g_2;

public final class BooleanFalseFunction implements g_2 {
    public static final BooleanFalseFunction INSTANCE = new BooleanFalseFunction();

    @Override
    public final Object apply(Object o) {
        return Boolean.FALSE;
    }
}
