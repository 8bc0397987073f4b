/*
 * Handles the "user" section reply requested by UserProfileFragment.onViewCreated. It stores the
 * section on the fragment, passes the profile found in its headers to PostConsumer, and reloads
 * the group when the section has entries.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

public final class UserSectionLoadCallback implements BaseResponseCallback {
    public final UserProfileFragment fragment;

    public UserSectionLoadCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        DataResponse dataResponse2 = dataResponse;
        UserProfileFragment userProfileFragment = this.fragment;
        try {
            Section2 section = (Section2) dataResponse2.getOrThrow();
            if (section != null) {
                // The section must be stored before fetchUser runs, because fetchUser reads it
                // from the fragment.
                userProfileFragment.section = section;
                h.a.t fetchUser = userProfileFragment.fetchUser();
                PostConsumer userLoadedConsumer = new PostConsumer(userProfileFragment);
                Object loadedUser = fetchUser.a;
                if (loadedUser != null) {
                    userLoadedConsumer.accept(loadedUser);
                }
                // getEntries must not return null here. An empty list skips the group reload.
                if (!section.getEntries().isEmpty()) {
                    userProfileFragment.reloadCurrentGroup();
                }
            }
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on a null section and on request failure alike, and ends the
            // loading state shown before the request.
            userProfileFragment.hideLoading();
        }
    }
}
