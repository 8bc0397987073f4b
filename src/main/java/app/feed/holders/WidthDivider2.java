/*
 * Divides RowViewHolder.screenWidth by the Float input and truncates to int. For example, 1920 /
 * 2.5 gives 768.
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class WidthDivider2 implements g_2 {
    public static final WidthDivider2 INSTANCE = new WidthDivider2();

    @Override
    public Object apply(Object obj) {
        Float f = (Float) obj;
        return (int) (RowViewHolder.screenWidth / f);
    }
}
