package app.social.ui;

import app.profile.ProfileStats;

import app.state.UserState;

import h.a.j0.d_2;

import java.util.Objects;

/**
 * Flips the follow state locally and updates the follower count to match.
 */
public final class FollowToggleConsumer
        implements d_2
{
    public final UserProfileFragment fragment;

    @Override
    public final void accept(Object obj)
    {
        UserProfileFragment fragment = this.fragment;
        ProfileStats stats = (ProfileStats)obj;
        Objects.requireNonNull(fragment);
        // The new state is the opposite of the old, so a second call undoes the first.
        boolean isFollowing = !stats.isFollowing();
        stats.setFollowing(isFollowing);
        if (isFollowing)
        {
            UserState
                    .INSTANCE
                    .skipItem();
            // Count and follow flag change together so the shown number matches the button.
            fragment.followersCountView.setText(stats.incrementFollowers());
        }
        else
        {
            UserState
                    .INSTANCE
                    .likeItem();
            fragment.followersCountView.setText(stats.decrementFollowers());
        }
        // Refreshed last so the controls see the updated state.
        fragment.updateEditControls();
    }

    public FollowToggleConsumer(UserProfileFragment fragment) {
        this.fragment = fragment;
    }
}
