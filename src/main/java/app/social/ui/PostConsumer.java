/*
 * Sets the profile screen's title to the received profile's username and redraws it through
 * updateTitle. A null fragment fails with NullPointerException before the title is touched.
 */
package app.social.ui;

import app.content.model.UserProfile;

import h.a.j0.d_2;

import java.util.Objects;

public final class PostConsumer implements d_2 {
    public final UserProfileFragment header;

    public PostConsumer(UserProfileFragment header) {
        this.header = header;
    }

    @Override
    public final void accept(Object obj) {
        UserProfileFragment userProfileFragment = this.header;
        UserProfile userProfile = (UserProfile) obj;
        Objects.requireNonNull(userProfileFragment);
        userProfileFragment.title = userProfile.getUsername();
        userProfileFragment.updateTitle();
    }
}
