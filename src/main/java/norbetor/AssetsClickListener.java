/*
 * Click handler for the assets screen's close action; it calls closeScreen on the fragment it
 * holds.
 */
package norbetor;

import android.view.View;

/**
 * Click listener that closes the assets screen.
 */
public final class AssetsClickListener implements View.OnClickListener {
    /**
     * Despite its name, this field holds the fragment whose closeScreen the click calls.
     */
    public final BaseAssetsFragment onClickListener;

    public AssetsClickListener(BaseAssetsFragment fragment) {
        this.onClickListener = fragment;
    }

    public final void onClick(View view) {
        this.onClickListener.closeScreen();
    }
}
