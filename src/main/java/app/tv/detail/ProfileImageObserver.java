/*
 * Observer that loads the user's avatar into the badge's icon image, with a placeholder drawable
 * chosen from the avatar style.
 */
package app.tv.detail;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.rcs.socialclub.tv.R;

import app.config.AvatarStyle;
import app.content.model.UserProfile;
import app.share.DimensionUtils;
import app.ui.widgets.IconBadgeView;

import androidx.lifecycle.Observer;

public final class ProfileImageObserver implements Observer<UserProfile> {
    public final IconBadgeView badge;
    public final ToolBarButtonsFragment fragment;
    public final AvatarStyle style;

    public ProfileImageObserver(final ToolBarButtonsFragment toolBarButtonsFragment, final IconBadgeView iconBadgeView, final AvatarStyle iconStyle) {
        this.fragment = toolBarButtonsFragment;
        this.badge = iconBadgeView;
        this.style = iconStyle;
    }

    @Override
    public final void onChanged(@Nullable final UserProfile userProfile) {
        ToolBarButtonsFragment fragment2 = fragment;
        IconBadgeView iconBadgeView = badge;
        AvatarStyle iconStyle = style;
        // A null profile or an empty avatar leaves the current image untouched; nothing is
        // cleared.
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getAvatar())) {
            String avatar = userProfile.getAvatar();
            // The style's icon name is looked up through DimensionUtils.getDrawableId against the
            // fragment's context. A result of 0 is treated as no drawable found, and the bundled
            // profile_placeholder is used instead.
            int drawableId = DimensionUtils.getDrawableId(fragment2.getContext(), iconStyle.getIcon());
            if (drawableId != 0) {
                iconBadgeView.loadImage(iconBadgeView.iconImage, avatar, drawableId);
            } else {
                iconBadgeView.loadImage(iconBadgeView.iconImage, avatar, R.drawable.profile_placeholder);
            }
        }
    }
}
