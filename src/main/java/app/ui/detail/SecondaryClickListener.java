/*
 * Click handler that calls toggleInfo on its EpisodeAssetsFragment2 whenever the bound view is
 * clicked, like PrimaryClickListener.
 */
package app.ui.detail;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final EpisodeAssetsFragment2 fragment;

    public SecondaryClickListener(EpisodeAssetsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.toggleInfo();
    }
}
