/*
 * Accepts a Boolean only when it is true; onRight applies it after NextItemMapper, and a null
 * argument throws on unboxing.
 */
package app.tv.detail;

import h.a.j0.n_2;

public final class TruthyPredicate implements n_2<Boolean> {
    public static final TruthyPredicate INSTANCE = new TruthyPredicate();

    @Override
    public final boolean a(Boolean bool) {
        return bool.booleanValue();
    }
}
