/*
 * Maps each Section to a Pair of its title and icon; the shared INSTANCE keeps no state, so one
 * object serves every call.
 */
package app.feed.showcase;

import app.config.Section;

import androidx.core.util.Pair;

import h.a.j0.g_2;

public final class ColumnsMapper implements g_2 {
    public static final ColumnsMapper INSTANCE = new ColumnsMapper();

    @Override
    public final Object apply(Object obj) {
        Section section = (Section) obj;
        int i = PagerFragment.INITIAL_OFFSET;
        return new Pair<>(section.getTitle(), section.getIcon());
    }
}
