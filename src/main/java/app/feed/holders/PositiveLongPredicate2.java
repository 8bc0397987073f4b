/*
 * Shared stateless predicate that passes only Long values above zero; a null Long throws when
 * unboxed.
 */
package app.feed.holders;

public final class PositiveLongPredicate2 implements h.a.j0.n_2 {
    public static final PositiveLongPredicate2 INSTANCE = new PositiveLongPredicate2();
    @Override
    public final boolean a(Object o) {
        Long l = (Long) o;
        return l > 0L;
    }
}
