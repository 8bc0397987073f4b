/*
 * Handles the profile_update response by first dismissing the fragment's progress dialog. The
 * returned UserProfile is stored as the current user, refreshUi reloads the name parts from it,
 * and dismissAndPostEvent is called. On a DataRequestException the error is only logged, and no
 * message is shown.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;

import app.content.model.UserProfile;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.state.UserState;
import timber.log.Timber;


public final class ProfileUpdateCallback implements BaseResponseCallback {
    public final ProfileFragment fragment;

    @Override
    public final void onResponse(DataResponse response) {
        ProfileFragment profileFragment =
                fragment;
        Timber.d("onProfileUpdated");
        if (profileFragment.progressDialog != null) {
            profileFragment.progressDialog.dismiss();
            profileFragment.progressDialog = null;
        }
        try {
            // setUser must run before refreshUi, because refreshUi reads the screen name from
            // UserState.
            UserState.setUser((UserProfile) response.getOrThrow());
            profileFragment.refreshUi();
            profileFragment.dismissAndPostEvent();
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }

    public ProfileUpdateCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
