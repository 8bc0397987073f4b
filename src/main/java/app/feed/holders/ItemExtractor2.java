/*
 * Function that casts its input to RowViewHolder.Config and returns that config's parent field.
 */
package app.feed.holders;

import h.a.j0.g_2;

public final class ItemExtractor2 implements g_2 {
    public static final ItemExtractor2 INSTANCE = new ItemExtractor2();

    @Override
    public Object apply(Object obj) {
        return ((RowViewHolder.Config) obj).parent;
    }
}
