/*
 * Observes the user profile and keeps the avatar image in step with it. A non-empty avatar URL is
 * loaded through the app's image loader, with feature_avatar as placeholder. A null profile, a
 * null URL or an empty URL shows feature_avatar directly.
 */
package app.ui.avatar;

import android.text.TextUtils;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.lifecycle.Observer;

import app.content.model.UserProfile;

import java.util.Objects;

public final class AvatarImageCallback implements Observer {
    public final MainDrawerPresenter presenter;
    public final ImageView avatarView;

    @Override
    public final void onChanged(Object obj) {
        MainDrawerPresenter mainDrawerPresenter = this.presenter;
        ImageView imageView = this.avatarView;
        UserProfile userProfile = (UserProfile) obj;
        Objects.requireNonNull(mainDrawerPresenter);
        // A null profile is treated as having no avatar, and TextUtils.isEmpty accepts the
        // resulting null.
        String avatarUrl = (userProfile != null) ? userProfile.getAvatar() : null;
        if (!TextUtils.isEmpty(avatarUrl)) {
            App.instance.appComponent.getImageLoader().loadPlaceholder(avatarUrl, imageView, R.drawable.feature_avatar);
        } else if (imageView != null) {
            imageView.setImageResource(R.drawable.feature_avatar);
        }
    }

    public AvatarImageCallback(MainDrawerPresenter mainDrawerPresenter, ImageView imageView) {
        this.presenter = mainDrawerPresenter;
        this.avatarView = imageView;
    }
}
