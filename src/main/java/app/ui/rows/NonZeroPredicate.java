/*
 * Accepts any Integer other than zero, negatives included; a null input throws when it is unboxed.
 */
package app.ui.rows;

import h.a.j0.n_2;

public final class NonZeroPredicate implements n_2 {

    public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

    @Override
    public final boolean a(Object obj) {
        Integer value = (Integer) obj;
        int defaultIndex = FeaturedFragment.DEFAULT_INDEX;
        return value.intValue() != 0;
    }

}
