/*
 * Accepts a Boolean exactly when it is true. A null value throws NullPointerException on unboxing.
 */
package app.tv.detail;

import h.a.j0.n_2;

public final class TruePredicate implements n_2 {
    public static final TruePredicate INSTANCE = new TruePredicate();

    @Override
    public final boolean a(Object obj) {
        Boolean bool = (Boolean) obj;
        int i2 = BaseFocusFragment.DEFAULT_INDEX;
        return bool.booleanValue();
    }
}
