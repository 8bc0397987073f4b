/*
 * Dialog click handler, shared as one static instance, that sends navigation to the loginregister
 * route through RouteController, whichever button was pressed.
 */
package app.main.handlers;

import android.content.DialogInterface;

import app.deeplink.RouteController;

/** Opens the login/register flow for anonymous users. */
public final class LoginDialogListener implements DialogInterface.OnClickListener {
    public static final LoginDialogListener instance = new LoginDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RouteController.routeNav("loginregister");
    }
}
