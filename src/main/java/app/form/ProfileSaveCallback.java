/*
 * Handles the reply to a profile save. On success the returned profile becomes the current user,
 * and while the fragment is still attached it calls dismissAndPostEvent. Failures are only logged.
 * The finally block dismisses the progress indicator in every outcome, after those steps.
 */
package app.form;

import com.prinorix.network.exception.DataRequestException;

import app.content.model.UserProfile;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.state.UserState;
import timber.log.Timber;


public final class ProfileSaveCallback implements BaseResponseCallback {
    public final AbstractFormFragment fragment;

    public ProfileSaveCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(DataResponse response) {
        AbstractFormFragment fragment = this.fragment;
        try {
            UserProfile profile = (UserProfile) response.getOrThrow();
            // update the user's profile
            UserState.setUser(profile);
            // Complete edit workflow. Exit back to previous page.
            if (fragment.isAdded()) {
                fragment.dismissAndPostEvent();
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        } finally {
            fragment.dismissProgress();
        }
    }
}
