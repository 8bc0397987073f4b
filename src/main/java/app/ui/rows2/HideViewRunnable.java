/*
 * Sets the owning SearchFragment's emptyView to GONE when run, removing it from the layout.
 */
package app.ui.rows2;

import android.view.View;

public final class HideViewRunnable implements Runnable {

    public final SearchFragment owner;

    public HideViewRunnable(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.emptyView.setVisibility(View.GONE);
    }
}
