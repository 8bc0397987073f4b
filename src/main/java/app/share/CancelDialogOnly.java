/*
 * Cancels the dialog for any clicked button; since it holds no state, one shared instance is
 * enough.
 */
package app.share;

import android.content.DialogInterface;

public final class CancelDialogOnly implements DialogInterface.OnClickListener {
    public static final CancelDialogOnly instance = new CancelDialogOnly();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
