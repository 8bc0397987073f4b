/*
 * Shared dialog button listener that navigates to the downloads screen, whichever dialog or button
 * triggered it.
 */
package app.downloads.gesture;

import android.content.DialogInterface;

import app.deeplink.RouteController;

public final class DownloadsDialogListener implements DialogInterface.OnClickListener {
    public static final DownloadsDialogListener INSTANCE = new DownloadsDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RouteController.routeNav("downloads");
    }
}
