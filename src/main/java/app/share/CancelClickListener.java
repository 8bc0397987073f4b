/*
 * Closes a dialog on a button click by cancelling it, then notifies the optional text-input
 * callback through onCancel.
 */
package app.share;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final TextInputCallback callback;

    public CancelClickListener(TextInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextInputCallback callback = this.callback;
        dialog.cancel();
        // A null callback is allowed; the click then only cancels the dialog.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
