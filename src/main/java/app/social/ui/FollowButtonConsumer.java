/*
 * Sets the profile fragment's follow button label from a ProfileStats value: the unfollow string
 * while the stats say the user is followed, otherwise the follow string.
 */
package app.social.ui;

import com.rcs.socialclub.tv.R;

import app.profile.ProfileStats;

import h.a.j0.d_2;

public final class FollowButtonConsumer
        implements d_2
{
    public final UserProfileFragment fragment;

    @Override
    public final void accept(Object obj)
    {
        UserProfileFragment fragment = this.fragment;
        ProfileStats stats = (ProfileStats)obj;
        fragment.followButton.setText(fragment.getString(stats.isFollowing() ? R.string.unfollow : R.string.follow));
    }

    public FollowButtonConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }
}
