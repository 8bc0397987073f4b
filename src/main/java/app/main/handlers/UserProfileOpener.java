/*
 * Opens a UserProfileFragment for the given user in place of the activity's content fragment. The
 * user is passed as a serializable argument under key_user, and the transaction is tagged
 * UserProfileFragment with both flags set to true.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.content.model.UserProfile;

import app.social.ui.UserProfileFragment;

import h.a.j0.d_2;

/** Replaces the content fragment with a user profile view. */
public final class UserProfileOpener implements d_2<UserProfile> {
    public final CODESMainActivity activity;

    public UserProfileOpener(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(UserProfile user) {
        Fragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_user", user);
        fragment.setArguments(args);
        activity.replaceContentFragment(fragment, "UserProfileFragment", true, true);
    }
}
