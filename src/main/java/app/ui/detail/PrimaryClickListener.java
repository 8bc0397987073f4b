/*
 * Click handler that calls toggleInfo on its EpisodeAssetsFragment2 each time the bound view is
 * clicked.
 */
package app.ui.detail;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {
    public final EpisodeAssetsFragment2 fragment;

    public PrimaryClickListener(EpisodeAssetsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleInfo();
    }
}
