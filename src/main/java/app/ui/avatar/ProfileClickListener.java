/*
 * Routes a click on the drawer's profile row through the presenter's handleItemClick, using a menu
 * item that carries only a link.
 */
package app.ui.avatar;

import android.view.View;

import app.deeplink.RouteController;
import app.state.UserState;
import app.config.MenuItem;

public final class ProfileClickListener implements View.OnClickListener {
    public final MainDrawerPresenter presenter;

    public ProfileClickListener(MainDrawerPresenter mainDrawerPresenter) {
        this.presenter = mainDrawerPresenter;
    }

    @Override
    public final void onClick(View view) {
        MainDrawerPresenter mainDrawerPresenter = this.presenter;
        // Logged in with hasProfile goes to profile, logged in with isUser goes to user, and every
        // other case, including logged out, goes to loginregister.
        String buildNavUrl = RouteController.buildNavUrl(UserState.isLoggedIn() ? mainDrawerPresenter.hasProfile ? "profile" : mainDrawerPresenter.isUser ? "user" : "loginregister" : "loginregister");
        mainDrawerPresenter.handleItemClick(view, new MenuItem(null, null, buildNavUrl, null));
    }
}
