package app.state;

/**
 * Mapping function from a time in milliseconds to the milliseconds left until it.
 */
public final class RemainingTimeMapper implements h.a.j0.g_2 {
    public static final RemainingTimeMapper INSTANCE = new RemainingTimeMapper();

    @Override
    public Object apply(Object o) {
        return ((Long) o) - System.currentTimeMillis();
    }
}
