package app.ui.dialog.message;

import android.content.DialogInterface;

/**
 * Button listener that only cancels the dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
    }
}
