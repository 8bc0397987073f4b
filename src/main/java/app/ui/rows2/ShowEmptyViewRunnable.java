/*
 * Runnable posted to the UI thread by EmptyViewTask that makes the fragment's empty view visible;
 * emptyView must be non-null.
 */
package app.ui.rows2;

import android.view.View;

public final class ShowEmptyViewRunnable implements Runnable {
    public final SearchFragment fragment;

    public ShowEmptyViewRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
