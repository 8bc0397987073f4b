/*
 * Click handler that keeps its fragment and forwards each click on the info view to toggleInfo.
 */
package app.tv.showdetail;

import android.view.View;

public final class InfoClickListener implements View.OnClickListener {

    public final InfoOverlayAssetsFragment fragment;

    public InfoClickListener(InfoOverlayAssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleInfo();
    }
}
