package app.share;

import android.content.DialogInterface;

/**
 * Despite its name it cancels, not dismisses, so cancel listeners fire.
 */
public final class DismissDialogClick implements DialogInterface.OnClickListener {
    public static final DismissDialogClick instance = new DismissDialogClick();
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
