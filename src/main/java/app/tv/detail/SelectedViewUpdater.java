/*
 * Sets a single-select adapter's selection flag and redraws its selected row. When the flag is
 * true, it also rebuilds the fragment's rows through setupRows.
 */
package app.tv.detail;

import app.content.rows.SingleSelectAdapter;

import h.a.j0.d_2;
import timber.log.Timber;

public final class SelectedViewUpdater implements d_2 {
    public final BaseFocusFragment fragment;
    public final boolean selected;

    public SelectedViewUpdater(BaseFocusFragment baseFocusFragment, boolean z) {
        this.fragment = baseFocusFragment;
        this.selected = z;
    }

    @Override
    public final void accept(Object obj) {
        BaseFocusFragment baseFocusFragment = this.fragment;
        boolean z = this.selected;
        SingleSelectAdapter singleSelectAdapter = (SingleSelectAdapter) obj;
        singleSelectAdapter.hasSelection = z;
        // notifyItemChanged throws IllegalStateException while the RecyclerView is computing a
        // layout or scrolling. The redraw is then skipped and logged, but setupRows still runs.
        try {
            singleSelectAdapter.notifyItemChanged(singleSelectAdapter.getSelectedPosition());
        } catch (IllegalStateException unused) {
            Timber.d("updateSelectedView Scrolling, don't update");
        }
        if (z) {
            baseFocusFragment.setupRows();
        }
    }
}
