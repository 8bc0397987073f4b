/*
 * Listener shared by all result rows of a search: it records whether any row has finished loading
 * and decides when the empty view appears.
 */
package app.ui.rows2;

import java.util.Timer;

public final class LoadingCallback implements SearchFragment.ResultsListener {
    public final SearchFragment fragment;

    public LoadingCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingChanged(boolean doneLoading) {
        // resultsReady only moves from false to true here, so after one row reports done, later
        // false reports cannot clear it.
        if (!fragment.resultsReady) {
            fragment.resultsReady = doneLoading;
        }

        if (fragment.emptyViewTimer != null) {
            fragment.emptyViewTimer.cancel();
            fragment.emptyViewTimer = null;
        }

        // While nothing is ready, the empty view waits 2000 ms, and any later report cancels that
        // wait first; once ready, showEmptyView runs at once.
        if (!fragment.resultsReady) {
            fragment.emptyViewTimer = new Timer();
            fragment.emptyViewTimer.schedule(new EmptyViewTask(fragment), 2000);
        }
        else {
            fragment.showEmptyView();
        }
    }
}
