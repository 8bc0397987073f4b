/*
 * Click listener that forwards the click to an optional wrapped listener, then cancels the dialog.
 */
package app.share;

import android.content.DialogInterface;

public final class CancelAfterListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public CancelAfterListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null)
            listener.onClick(dialog, which);
        // Cancelling comes after forwarding, so the wrapped listener still sees the dialog open.
        dialog.cancel();
    }
}
