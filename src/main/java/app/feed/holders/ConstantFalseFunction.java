/*
 * Function that ignores its input and always returns Boolean.FALSE, shared through INSTANCE.
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class ConstantFalseFunction implements g_2 {
    public static final ConstantFalseFunction INSTANCE = new ConstantFalseFunction();

    @Override
    public Object apply(Object obj) {
        return Boolean.FALSE;
    }
}
