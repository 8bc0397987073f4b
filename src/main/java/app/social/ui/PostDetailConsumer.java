/*
 * Fills the profile header with a user's stats. The bio, led by the screen name, goes into the
 * details view as markup, and the post, follower and following counts go into their own views.
 */
package app.social.ui;

import app.config.AppUtils;
import app.content.model.UserProfile;
import app.profile.ProfileStats;

import h.a.j0.d_2;

public final class PostDetailConsumer implements d_2 {
    public final UserProfileFragment header;
    public final UserProfile post;

    public PostDetailConsumer(UserProfileFragment header, UserProfile post2) {
        this.header = header;
        this.post = post2;
    }

    @Override
    public final void accept(Object obj) {
        UserProfileFragment userProfileFragment = this.header;
        UserProfile userProfile = this.post;
        ProfileStats profileStats = (ProfileStats) obj;
        // Lines are unlimited first, so the posted EllipsizeRunnable measures the full line count
        // after layout before it decides whether to cut the text to six lines.
        userProfileFragment.detailsView.setMaxLines(Integer.MAX_VALUE);
        userProfileFragment.detailsView.setText(AppUtils.buildMarkupSpannableDefault(AppUtils.buildTitledText(userProfile.getScreenName(), profileStats.getBiography()), userProfileFragment, userProfileFragment.pagerIndex));
        userProfileFragment.detailsView.post(new EllipsizeRunnable(userProfileFragment));
        userProfileFragment.postsCountView.setText(profileStats.getNumPosts());
        userProfileFragment.followersCountView.setText(profileStats.getNumFollowers());
        userProfileFragment.followingCountView.setText(profileStats.getNumFollowing());
    }
}
