/*
 * Selects a tab: sets the adapter's selectedIndex, rebinds every row with notifyDataSetChanged so
 * the old and new tabs restyle, and only then calls onTabSelected, so the listener sees the
 * updated adapter.
 */
package app.content.rows;

import h.a.j0.d_2;

public final class TabSelectAction implements d_2 {
    public final TabAdapter adapter;
    public final int position;

    @Override
    public final void accept(Object obj) {
        TabAdapter tabAdapter = this.adapter;
        int i = this.position;
        TabAdapter.TabListener tabListener = (TabAdapter.TabListener) obj;
        tabAdapter.selectedIndex = i;
        tabAdapter.notifyDataSetChanged();
        tabListener.onTabSelected(i);
    }

    public TabSelectAction(TabAdapter tabAdapter, int i) {
        this.adapter = tabAdapter;
        this.position = i;
    }
}
