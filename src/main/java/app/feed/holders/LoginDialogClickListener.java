/*
 * Handles a click on a login prompt dialog: it logs an analytics event with the "Alert" and
 * "Login/Register" details, then routes to the "loginregister" destination. The single shared
 * INSTANCE holds no state.
 */
package app.feed.holders;

import android.content.DialogInterface;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.deeplink.RouteController;

/**
 * Listener that logs the event and navigates to the login screen.
 */
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {

    public static final LoginDialogClickListener INSTANCE = new LoginDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((Analytics) App.instance.appComponent.getAnalytics()).logEventWithDetails(R.string.event_favorite, "Alert", "Login/Register");
        RouteController.routeNav("loginregister");
    }

}
