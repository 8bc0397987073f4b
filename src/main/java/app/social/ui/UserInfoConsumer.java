/*
 * Takes a UserProfile, stores it as the profile fragment's user, binds it to the views and then
 * refreshes the edit controls, so the controls are updated after the new user is in place.
 */
package app.social.ui;

import app.content.model.UserProfile;

import h.a.j0.d_2;

public final class UserInfoConsumer
        implements d_2
{
    public final UserProfileFragment fragment;

    @Override
    public final void accept(Object obj)
    {
        UserProfileFragment fragment = this.fragment;
        UserProfile user = (UserProfile)obj;
        fragment.user = user;
        fragment.bindUser(user);
        fragment.updateEditControls();
    }

    public UserInfoConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }
}
