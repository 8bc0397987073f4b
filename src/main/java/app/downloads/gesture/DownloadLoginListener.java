/*
 * Dialog button listener that logs a Login/Register alert event, tagged with the resource id given
 * at construction, and then routes to the login/register screen.
 */
package app.downloads.gesture;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.Analytics;
import app.deeplink.RouteController;

public final class DownloadLoginListener implements DialogInterface.OnClickListener {
    public final int selectedButton;

    public DownloadLoginListener(int i) {
        selectedButton = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((Analytics) App.instance.appComponent.getLocalProvider()).logEvent(selectedButton, "Alert", "Login/Register");
        RouteController.routeNav("loginregister");
    }
}
