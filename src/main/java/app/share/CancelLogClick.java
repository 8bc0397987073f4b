/*
 * Cancels the dialog on click, first logging an "Alert"/"Cancel" analytics event under the stored
 * id.
 */
package app.share;

import android.content.DialogInterface;

import com.prinorix.app.App;

public final class CancelLogClick implements DialogInterface.OnClickListener {
    public final int analyticsId;

    public CancelLogClick(int id) {
        this.analyticsId = id;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // An id of 0 skips the event; the dialog is cancelled either way.
        if (analyticsId != 0)
            App.instance.appComponent.getAnalytics().logEvent(analyticsId, "Alert", "Cancel");
        dialogInterface.cancel();
    }
}
