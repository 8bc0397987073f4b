/*
 * Click handler for a user row's follow control. A logged-out user only gets a short login toast.
 * A logged-in click takes the value in field a of the profile's social observable and, when it is
 * non-null, passes it to a SessionReleaser built for the same holder and profile.
 */
package app.feed.holders;

import android.view.View;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.content.model.UserProfile;
import app.state.UserState;

public final class FollowClickListener implements View.OnClickListener {
    public final UserViewHolder owner;
    public final UserProfile item;

    @Override
    public final void onClick(View view) {
        UserViewHolder owner;
        UserProfile item;
        owner = this.owner;
        item = this.item;
        if (!UserState.isLoggedIn()) {
            AppUtils.showShortToast(owner.itemView.getContext(), R.string.follow_login);
        } else {
            h.a.t socialObservable = item.getSocialObservable();
            SessionReleaser releaser = new SessionReleaser(owner, item);
            Object social = socialObservable.a;
            if (social != null) {
                releaser.accept(social);
            }
        }
    }

    public FollowClickListener(UserViewHolder owner, UserProfile item) {
        this.owner = owner;
        this.item = item;
    }
}
