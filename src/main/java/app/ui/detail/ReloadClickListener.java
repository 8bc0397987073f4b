/*
 * Click handler that asks the detail fragment to record its video as recently watched.
 */
package app.ui.detail;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;

    public ReloadClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.recordRecentlyWatched();
    }
}
