/*
 * Accepts maps that contain a parent_type key, even when its value is null; ParentTypeMapper reads
 * that value.
 */
package app.ui.rows;

import h.a.j0.n_2;

import java.util.Map;

public final class ParentTypePresentPredicate implements n_2 {

    public static final ParentTypePresentPredicate INSTANCE = new ParentTypePresentPredicate();

    @Override
    public final boolean a(Object obj) {
        Map map = (Map) obj;
        int defaultIndex = RowListFragment.DEFAULT_INDEX3;
        return map.containsKey("parent_type");
    }

}
