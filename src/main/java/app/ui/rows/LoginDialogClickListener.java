/*
 * Handles a login dialog button press by logging an analytics event and then opening the
 * login/register route.
 */
package app.ui.rows;

import android.content.DialogInterface;

import app.deeplink.RouteController;
import app.ui.browse.BaseItemsFragment;

import com.prinorix.app.App;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

    public final BaseItemsFragment owner;
    public final int requestCode;

    public LoginDialogClickListener(BaseItemsFragment owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The stored requestCode is sent as the analytics event id, tagged with the Alert and
        // Login/Register labels.
        int event = this.requestCode;
        (App.instance.appComponent.getAnalytics()).trackEvent(event, "Alert", "Login/Register");
        RouteController.routeNav("loginregister");
    }

}
