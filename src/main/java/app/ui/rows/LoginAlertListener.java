/*
 * Handles a click on a login prompt dialog. It records an analytics event under the stored message
 * resource id and then routes to the "loginregister" screen, whatever button index is passed in.
 */
package app.ui.rows;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.Analytics;
import app.deeplink.RouteController;

/**
 * Dialog listener which logs the alert action and opens the login/register screen.
 */
public final class LoginAlertListener implements DialogInterface.OnClickListener {

   public final int messageId;
   public final ItemActionsFragment owner;

   public LoginAlertListener(ItemActionsFragment owner, int messageId) {
      this.owner = owner;
      this.messageId = messageId;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Analytics analytics = (Analytics) App.instance.appComponent.getAnalytics();
      analytics.trackEvent(messageId, "Alert", "Login/Register");
      RouteController.routeNav("loginregister");
   }
}
