/*
 * Click handler holding one user profile: each click routes to the "user" scheme authority with
 * that profile's uid, via RouteController.
 */
package app.feed.holders;

import android.view.View;

import app.content.model.UserProfile;
import app.deeplink.RouteController;

public final class UserStatsClickListener implements View.OnClickListener {
    public final UserProfile profile;

    @Override
    public final void onClick(View view) {
        RouteController.routeSchemeAuthority("user", profile.getUid());
    }

    public UserStatsClickListener(final UserProfile profile) {
        this.profile = profile;
    }
}
