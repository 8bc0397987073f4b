/*
 * Dialog click handler, shared as one static instance, that ends the whole process with exit
 * status 0 whichever button fired it.
 */
package app.main.handlers;

import android.content.DialogInterface;

/** Exits the process when clicked. */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public static final ExitDialogListener instance = new ExitDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
