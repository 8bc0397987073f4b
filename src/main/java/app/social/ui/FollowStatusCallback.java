/*
 * Handles the reply to a follow or unfollow request sent from the follow button in
 * UserProfileFragment. On success it reads the profile user's social state again and passes it to
 * FollowToggleConsumer. A DataRequestException is only printed, so the screen keeps its earlier
 * follow state.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

public final class FollowStatusCallback implements BaseResponseCallback {
    public final UserProfileFragment fragment;

    public FollowStatusCallback(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        UserProfileFragment userProfileFragment = this.fragment;
        try {
            // The payload is discarded. The call matters only because it throws when the request
            // failed, and that skips the refresh below.
            dataResponse.getOrThrow();
            h.a.t socialObservable = userProfileFragment.user.getSocialObservable();
            FollowToggleConsumer followUserConsumer = new FollowToggleConsumer(userProfileFragment);
            Object socialState = socialObservable.a;
            // When the user's social observable holds no value, nothing is refreshed.
            if (socialState != null) {
                followUserConsumer.accept(socialState);
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        }
    }
}
