/*
 * Binds a user row. Bind returns early for items that aren't a UserProfile; otherwise it loads the
 * avatar with a placeholder, sets the name and sets up the follow button from the user's social
 * state. It then wires the follow button and the whole row to listeners for this user. The follow
 * and unfollow labels are read once from resources in the constructor.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.state.UserState;

/**
 * User row: avatar, name and a follow button that follows or unfollows the user; the row opens
 * the user's profile.
 */
public class UserViewHolder extends RowViewHolder {
    public ImageView userImageView;
    public TextView userNameView;
    public TextView followView;
    public final String followLabel;
    public final String unfollowLabel;

    public UserViewHolder(Config config) {
        super(config.setType(ItemType.USER));
        userImageView = itemView.findViewById(R.id.userImageView);
        userNameView = itemView.findViewById(R.id.userNameView);
        followView = itemView.findViewById(R.id.followView);
        followLabel = itemView.getContext().getString(R.string.follow);
        unfollowLabel = itemView.getContext().getString(R.string.unfollow);
        DimensionUtils.applyStyle(userNameView, fontManager.getPrimaryStyle(), nameTextColor);
        DimensionUtils.applyStyle(followView, fontManager.getSecondaryStyle(), textColor);
        followView.setBackgroundColor(accentColor);
        UiHelper.setAllMargins(userImageView, padding);
        UiHelper.setAllMargins(userNameView, padding);
        UiHelper.setAllMargins(followView, padding);
    }

    @Override
    public boolean hasHeading() {
        return false;
    }

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
        // For a non-user item only the base bind runs, so these views keep whatever they showed
        // before.
        if (!(item instanceof UserProfile)) {
            return;
        }
        UserProfile user = (UserProfile) item;
        imageLoader.loadPlaceholder(user.getAvatar(), userImageView, R.drawable.profile_placeholder);
        userNameView.setText(user.getUsername());
        loadFollowState(user);
        followView.setOnClickListener(new FollowClickListener(this, user));
        itemView.setOnClickListener(new UserClickListener(user));
    }

    /**
     * The follow button shows for other users once their follow state is known, labelled by it.
     */
    public void loadFollowState(UserProfile user) {
        Object social = user.getSocialObservable().a;
        // A null social value hides the button, and so does a row for the same user as the one in
        // UserState.
        if (social == null || UserState.isSameUser(user)) {
            followView.setVisibility(View.GONE);
            return;
        }
        followView.setVisibility(View.VISIBLE);
        // The button is made visible before the consumer sets its state, so a row recycled from a
        // hidden case shows it again.
        new TextToggleConsumer(this).accept(social);
    }
}
