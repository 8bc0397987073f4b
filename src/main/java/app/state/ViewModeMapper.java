package app.state;

/**
 * Mapping function from a video size format to its code, the format the token state holds taking
 * the place of the configured one; 0 when it is not a number.
 */
public final class ViewModeMapper implements h.a.j0.g_2 {
    public final TokenState state;

    public ViewModeMapper(TokenState state) {
        this.state = state;
    }

    @Override
    public Object apply(Object o) {
        // While an override is set, the input format is ignored entirely.
        String format = state.sizeFormat != null ? state.sizeFormat : (String) o;
        try {
            // Surrounding whitespace is allowed, so " 2 " gives 2. A null format throws inside
            // trim and also ends in 0.
            return Integer.parseInt(format.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
