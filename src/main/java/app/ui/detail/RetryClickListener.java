/*
 * Click handler that calls recordRecentlyWatched on the detail fragment when its view is clicked.
 */
package app.ui.detail;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;

    public RetryClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.recordRecentlyWatched();
    }
}
