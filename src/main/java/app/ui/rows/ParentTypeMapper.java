/*
 * Returns the map's parent_type value as a String, or null when the key is absent or maps to null.
 */
package app.ui.rows;

import h.a.j0.g_2;

import java.util.Map;

public final class ParentTypeMapper implements g_2 {

    public static final ParentTypeMapper INSTANCE = new ParentTypeMapper();

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) obj;
        int defaultIndex = RowListFragment.DEFAULT_INDEX3;
        return (String) map.get("parent_type");
    }

}
