/*
 * Handles the reply to an avatar upload on a user profile screen. On success it shows the first
 * returned profile's avatar in the fragment and copies that avatar onto the current user held in
 * UserState. On a failed request getOrThrow throws DataRequestException, which is printed, and
 * neither the view nor the stored user changes.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.content.model.UserProfile;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;
import app.state.UserState;

import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public final class AvatarUploadCallback implements ResponseCallback {
    public final UserProfileFragment fragment;

    public AvatarUploadCallback(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onResponse(DataResponse2 dataResponse) {
        ProfileBaseFragment baseFragment = this.fragment;
        Objects.requireNonNull(baseFragment);
        try {
            List objects = ((PagedResponse) dataResponse.getOrThrow()).getObjects();
            // An empty object list skips both updates but still logs success below.
            if (!objects.isEmpty()) {
                baseFragment.loadAvatar(((UserProfile) objects.get(0)).getAvatar());
                UserState instance = UserState.INSTANCE;
                String avatar = ((UserProfile) objects.get(0)).getAvatar();
                if (instance.getCurrentUser() != null) {
                    instance.getCurrentUser().setAvatar(avatar);
                    instance.updateUser((UserProfile) instance.getCurrentUser());
                }
            }
            Timber.d("Avatar uploaded successful");
        } catch (DataRequestException e2) {
            e2.printStackTrace();
        }
    }
}
