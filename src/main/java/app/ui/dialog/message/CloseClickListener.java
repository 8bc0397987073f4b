/*
 * Closes the message dialog from its close view, first releasing the ads fragment, which exists
 * only when a cue was shown.
 */
package app.ui.dialog.message;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public CloseClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageDialog messageDialog = this.dialog;
        if (messageDialog.adsFragment != null) {
            messageDialog.adsFragment.release();
        }
        messageDialog.dismissAllowingStateLoss();
    }
}
