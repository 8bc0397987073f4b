/*
 * Runs the wrapped listener when one is set, then always cancels the dialog, so one click both
 * acts and closes.
 */
package app.share;

import android.content.DialogInterface;

public final class ForwardingCancelListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public ForwardingCancelListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null)
            listener.onClick(dialog, which);
        dialog.cancel();
    }
}
