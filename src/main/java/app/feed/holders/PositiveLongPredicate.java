/*
 * Predicate that accepts a Long only when it is greater than zero, so zero and negative values are
 * rejected.
 */
package app.feed.holders;

import h.a.j0.n_2;

public final class PositiveLongPredicate implements n_2 {
    public static final PositiveLongPredicate INSTANCE = new PositiveLongPredicate();
    @Override
    public final boolean a(Object it) {
        Long value = (Long) it;
        int defaultInt = UserHeaderHolder.DEFAULT_VALUE;
        if (value > 0L) {
            return true;
        }
        return false;
    }
}
