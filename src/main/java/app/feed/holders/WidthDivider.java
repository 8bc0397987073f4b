/*
 * Divides the screen width by a Float and truncates; for example, 1080 / 2.0 gives 540.
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class WidthDivider implements g_2 {
    public static final WidthDivider INSTANCE = new WidthDivider();

    @Override
    public final Object apply(Object value) {
        Float w = (Float) value;
        return (int) (RowViewHolder.screenWidth / w);
    }
}
