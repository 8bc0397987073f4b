/*
 * Positive-button handler for the login prompt: it logs the given event under the "Alert" category
 * with the "Login/Register" label, then routes to the login/register screen.
 */
package app.ui.detail;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.Analytics;
import app.deeplink.RouteController;

public final class LoginDialogListener implements DialogInterface.OnClickListener {
    public final int eventRes;
    public final VideoDetailFragment fragment;

    public LoginDialogListener(VideoDetailFragment fragment, int eventRes) {
        this.fragment = fragment;
        this.eventRes = eventRes;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        ((Analytics) App.instance.appComponent.getAnalytics()).logCategorizedEvent(eventRes, "Alert", "Login/Register");
        RouteController.routeNav("loginregister");
    }
}
