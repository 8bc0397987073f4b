/*
 * Click handler for login prompts shown by RowListFragment.onItemMoved. It logs a Login/Register
 * alert event under the stored code, then navigates to the loginregister route.
 */
package app.ui.rows2;

import android.content.DialogInterface;

import com.prinorix.app.App;

import app.analytics.Analytics;
import app.deeplink.RouteController;

public final class RowLoginListener implements DialogInterface.OnClickListener {

    public final RowListFragment owner;
    /**
     * Event code handed to trackEvent, taken from the prompt that built this listener.
     */
    public final int code;

    public RowLoginListener(RowListFragment owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((Analytics) App.instance.appComponent.getLocalProvider()).trackEvent(code, "Alert", "Login/Register");
        RouteController.routeNav("loginregister");
    }
}
