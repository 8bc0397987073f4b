/*
 * Stateless shared callback that calls refresh on each SectionRowsCallbacks passed to it.
 */
package app.tv.detail;

import h.a.j0.d_2;

public final class RowsRefreshConsumer implements d_2<SectionRowsCallbacks> {
    public static final RowsRefreshConsumer INSTANCE = new RowsRefreshConsumer();

    @Override
    public final void accept(SectionRowsCallbacks sectionRowsCallbacks) {
        sectionRowsCallbacks.refresh();
    }
}
