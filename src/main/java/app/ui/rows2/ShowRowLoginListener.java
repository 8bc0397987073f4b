/*
 * Click handler for the login prompts ShowRowFragment shows. It logs a Login/Register alert event
 * under the stored code, then navigates to the loginregister route.
 */
package app.ui.rows2;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.Analytics;
import app.deeplink.RouteController;

public final class ShowRowLoginListener implements DialogInterface.OnClickListener {

    public final ShowRowFragment owner;
    /**
     * Event code for trackEvent; the favorite prompt supplies R.string.event_favorite.
     */
    public final int code;

    public ShowRowLoginListener(ShowRowFragment owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((Analytics) App.instance.appComponent.getLocalProvider()).trackEvent(code, "Alert", "Login/Register");
        RouteController.routeNav("loginregister");
    }
}
