/*
 * Shows the points from a UserProgress value in the profile fragment's points view; accept fails
 * the cast for any other type.
 */
package app.social.ui;

import app.progress.UserProgress;

import h.a.j0.d_2;

public final class TextConsumer
        implements d_2
{
    public final UserProfileFragment fragment;

    @Override
    public final void accept(Object obj)
    {
        ProfileBaseFragment fragment = this.fragment;
        fragment.pointsValueView.setText(((UserProgress)obj).getPoints());
    }

    public TextConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }
}
