/*
 * Handles a back tap by hiding the keyboard first, then forwarding a back press to the hosting
 * activity only while the fragment is still attached.
 */
package app.ui.rows;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final ScrollRowFragment fragment;

    public BackClickListener(ScrollRowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ScrollRowFragment host = this.fragment;
        host.hideKeyboard();
        if (host.getActivity() != null) {
            host.getActivity().onBackPressed();
        }

    }

}
