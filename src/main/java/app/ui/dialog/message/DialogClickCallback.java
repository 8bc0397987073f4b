/*
 * Callback pair for a dialog's positive and negative button clicks, each given the dialog and the
 * button id.
 */
package app.ui.dialog.message;

import android.content.DialogInterface;

public interface DialogClickCallback {
    void onPositiveClick(DialogInterface dialogInterface, int id);
    void onNegativeClick(DialogInterface dialogInterface, int id);
}
