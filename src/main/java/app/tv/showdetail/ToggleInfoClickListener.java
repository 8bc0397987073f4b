/*
 * Click handler set on the open info panel, so that clicking the panel calls toggleInfo and closes
 * it.
 */
package app.tv.showdetail;

import android.view.View;

public final class ToggleInfoClickListener implements View.OnClickListener {

    public final InfoOverlayAssetsFragment fragment;

    public ToggleInfoClickListener(InfoOverlayAssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleInfo();
    }
}
