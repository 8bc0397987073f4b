/*
 * Opens the share dialog for the host's item on tap; requireContext throws if the fragment is
 * detached.
 */
package app.ui.rows;

import android.view.View;

import app.config.AppUtils;

public final class ShareClickListener implements View.OnClickListener {

    public final ItemActionsFragment fragment;

    public ShareClickListener(ItemActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.showShareDialog(this.fragment.requireContext(), this.fragment.item);
    }
}
