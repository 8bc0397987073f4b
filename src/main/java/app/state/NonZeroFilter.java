/*
 * Predicate that passes a boxed Long only when it is not zero.
 */
package app.state;

/**
 * Passes non-zero times.
 */
public final class NonZeroFilter implements h.a.j0.n_2 {
    public static final NonZeroFilter INSTANCE = new NonZeroFilter();

    @Override
    public boolean a(Object o) {
        return ((Long) o) != 0L;
    }
}
