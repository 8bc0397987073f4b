package app.ui.external;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * The user goes on to leave the app: the dialog closes and the callback, if still there, is told.
 */
public final class LeaveAppContinueListener implements DialogInterface.OnClickListener {
    /**
     * Held weakly, so the dialog does not keep the callback alive; once it is collected, a click
     * only closes the dialog.
     */
    public final WeakReference<LeaveAppCallback> callback;

    public LeaveAppContinueListener(WeakReference<LeaveAppCallback> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Read once into a local so the check and the call see the same object.
        LeaveAppCallback target = callback.get();
        if (target != null) {
            target.onContinue();
        }
    }
}
