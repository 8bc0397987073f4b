/*
 * Stateless click listener that cancels the dialog whatever button is pressed; one shared instance
 * serves every caller.
 */
package app.share;

import android.content.DialogInterface;

public final class CancelDialogClick implements DialogInterface.OnClickListener {
    public static final CancelDialogClick instance = new CancelDialogClick();
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
