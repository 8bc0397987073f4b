/*
 * Sets the owner's follow button text from a ProfileStats value: the unfollow label while
 * following, otherwise the follow label.
 */
package app.feed.holders;

import app.profile.ProfileStats;

import h.a.j0.d_2;

public final class TextToggleConsumer implements d_2 {
    public final UserViewHolder owner;

    @Override
    public final void accept(Object value) {
        UserViewHolder owner = this.owner;
        ProfileStats stat = (ProfileStats) value;
        owner.followView.setText(stat.isFollowing() ? owner.unfollowLabel : owner.followLabel);
    }

    public TextToggleConsumer(UserViewHolder owner) {
        this.owner = owner;
    }
}
