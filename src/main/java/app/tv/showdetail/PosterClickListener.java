/*
 * Click handler that makes a poster click toggle its fragment's info overlay through toggleInfo.
 */
package app.tv.showdetail;

import android.view.View;

public final class PosterClickListener implements View.OnClickListener {

    public final InfoOverlayAssetsFragment fragment;

    public PosterClickListener(InfoOverlayAssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleInfo();
    }
}
