package app.core.util;

/**
 * Number checks on text.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * Whether the text is a decimal number, such as "12" or "3.5".
     */
    public static boolean isNumeric(String text) {
        // The whole text must match, so ".5", "5.", "+1" and "1e3" fail; a leading minus passes.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }
}
