/*
 * Refreshes the fragment's selection through updateSelection each time a value arrives. The
 * Boolean is cast but not otherwise used, so true and false act alike.
 */
package app.tv.detail;

import h.a.j0.d_2;

public final class SelectionRefreshConsumer implements d_2 {
    public final BaseFocusFragment fragment;

    public SelectionRefreshConsumer(BaseFocusFragment baseFocusFragment) {
        this.fragment = baseFocusFragment;
    }

    @Override
    public final void accept(Object obj) {
        BaseFocusFragment baseFocusFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        baseFocusFragment.updateSelection();
    }
}
