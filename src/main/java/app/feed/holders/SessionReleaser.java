package app.feed.holders;

import com.prinorix.app.App;

import app.content.model.UserProfile;
import app.network2.ApiRequests;
import app.profile.ProfileStats;

import h.a.j0.d_2;

/**
 * Sends the follow toggle for the row's user: unfollow while following, follow otherwise; the
 * callback flips the local state once the server accepts.
 */
public final class SessionReleaser implements d_2 {
    public final UserViewHolder owner;
    public final UserProfile item;

    public SessionReleaser(UserViewHolder owner, UserProfile item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void accept(Object value) {
        ProfileStats social = (ProfileStats) value;
        ApiRequests api = App.instance.appComponent.apiRequests;
        // The choice follows the follow state passed in. Each branch gets its own callback class
        // bound to this row and user.
        if (social.isFollowing()) {
            api.unfollowUser(item.getPrimaryId(), new ToggleStatusAction(owner, item));
        } else {
            api.followUser(item.getPrimaryId(), new ToggleStatusActionAlt(owner, item));
        }
    }
}
