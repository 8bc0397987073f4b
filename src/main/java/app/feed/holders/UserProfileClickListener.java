/*
 * Click listener that routes to the "user" scheme authority with the bound profile's uid,
 * whichever view was clicked.
 */
package app.feed.holders;

import android.view.View;

import app.deeplink.RouteController;
import app.content.model.UserProfile;

public final  class UserProfileClickListener
 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        RouteController.routeSchemeAuthority("user", user.getUid());
    }

    public UserProfileClickListener(UserProfile _user) {
    	user = _user;
    }
    public final UserProfile user;
 }
