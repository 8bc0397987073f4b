package app.ui.external;

import android.content.DialogInterface;

/**
 * Closes the dialog telling that leaving the app is turned off.
 */
public final class ExternalDisabledClickListener implements DialogInterface.OnClickListener {
    /**
     * Every button of the dialog only closes it; nothing else happens.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
