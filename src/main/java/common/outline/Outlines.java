package common.outline;

/**
 * Grid measures for laying views out in columns.
 */
public final class Outlines {

    private Outlines() {
    }

    /**
     * Width of {@code span} adjacent columns of a grid of {@code count} columns across
     * {@code width}, with {@code margin} before, between and after the columns; the margins
     * between the spanned columns count in.
     */
    public static int spanWidth(int margin, int count, int width, int span) {
        // Example: margin 10, count 3, width 340 gives column (340 - 40) / 3 = 100. Span 2 then
        // gives 200 + 10 = 210. The integer division drops any remainder.
        int column = (width - margin * (count + 1)) / count;
        return column * span + margin * (span - 1);
    }
}
