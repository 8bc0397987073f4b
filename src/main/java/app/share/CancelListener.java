/*
 * Closes the dialog on a button click by cancelling it, then calls onCancel on the text-input
 * callback if one was given.
 */
package app.share;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    public final TextInputCallback callback;

    public CancelListener(TextInputCallback textInputCallback) {
        this.callback = textInputCallback;
    }

    @Override
    public final void onClick(DialogInterface d, int i) {
        TextInputCallback callback = this.callback;
        d.cancel();
        // With a null callback the click does nothing beyond cancelling.
        if (callback != null) {
            callback.onCancel();
        }
    }
}
