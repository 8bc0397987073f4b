/*
 * Casts each received object to SectionRowsCallbacks and calls show2 on it; any other type throws
 * ClassCastException.
 */
package app.ui.rows;

import app.tv.detail.SectionRowsCallbacks;

import h.a.j0.d_2;

public final class FragmentRefreshConsumer implements d_2 {

    public static final FragmentRefreshConsumer INSTANCE = new FragmentRefreshConsumer();

    @Override
    public final void accept(Object obj) {
        ((SectionRowsCallbacks) obj).show2();
    }

}
