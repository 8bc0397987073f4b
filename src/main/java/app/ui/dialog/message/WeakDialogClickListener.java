/*
 * Dialog button listener that forwards the click to a DialogClickCallback held only through a weak
 * reference, then always cancels the dialog.
 */
package app.ui.dialog.message;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class WeakDialogClickListener implements DialogInterface.OnClickListener {
    public final WeakReference callback;

    public WeakDialogClickListener(WeakReference callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        // The reference may be null or already cleared; in either case only the cancel runs.
        if (callback != null) {
            DialogClickCallback listener = (DialogClickCallback) callback.get();
            if (listener != null) {
                // Only onPositiveClick is ever called, whatever button id is passed.
                listener.onPositiveClick(dialogInterface, id);
            }
        }
        dialogInterface.cancel();
    }
}
