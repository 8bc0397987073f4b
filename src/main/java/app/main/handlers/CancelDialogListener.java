package app.main.handlers;

import android.content.DialogInterface;

/** Cancels the dialog when the negative button is pressed. */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, and cancel is called on the dialog itself.
        dialog.cancel();
    }
}
