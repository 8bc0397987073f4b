package app.feed.holders;

import android.view.View;

import app.content.model.UserProfile;
import app.deeplink.RouteController;

/**
 * A listener that will route to a user's detailed screen.
 */
public final class UserClickListener implements View.OnClickListener {

    public final UserProfile post;

    public UserClickListener(UserProfile post) {
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        // Routes to the user scheme with the profile uid as the authority.
        RouteController.routeSchemeAuthority("user", post.getUid());
    }

}
