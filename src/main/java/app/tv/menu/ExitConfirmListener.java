/*
 * Positive-button listener of the main menu's exit confirmation dialog, routing to closeapp.
 */
package app.tv.menu;

import android.content.DialogInterface;

import app.deeplink.RouteController;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public static final ExitConfirmListener INSTANCE = new ExitConfirmListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Reading INIT_MARKER runs MainMenuFragment's static initializer if it has not run yet,
        // because the field is not a compile-time constant.
        int initMarker = MainMenuFragment.INIT_MARKER;
        RouteController.routeNav("closeapp");
    }
}
