/*
 * Handles a tab tap by taking the object in the a field of the adapter's listenerRef. When that
 * object is not null, a TabSelectAction for this position runs with it; otherwise the tap is
 * ignored.
 */
package app.content.rows;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final TabAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        TabAdapter tabAdapter = this.adapter;
        int i = this.position;
        h.a.t listenerRef = tabAdapter.listenerRef;
        TabSelectAction action = new TabSelectAction(tabAdapter, i);
        Object listener = listenerRef.a;
        if (listener != null) {
            action.accept(listener);
        }
    }

    public TabClickListener(TabAdapter tabAdapter, int i) {
        this.adapter = tabAdapter;
        this.position = i;
    }
}
