/*
 * Handles the server reply after a profile background upload for a user profile fragment. On
 * success it takes the first profile in the paged result, shows its background in the fragment
 * header, and copies that background onto the signed-in user held in UserState before passing the
 * user back to setUser. A request error only prints its stack trace.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.content.model.UserProfile;
import app.network.response.PagedResponse;
import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.state.UserState;

import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public final class BackgroundUploadCallback
        implements ResponseCallback
{
    public final UserProfileFragment fragment;
    
    @Override
    public final void onResponse(DataResponse2 response)
    {
        ProfileBaseFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try
        {
            List profiles = ((PagedResponse)response.getOrThrow()).getObjects();
            // get(0) below needs at least one entry; with an empty list the header and user state
            // stay as they were, but success is still logged.
            if (!profiles.isEmpty())
            {
                UserProfile profile = (UserProfile)profiles.get(0);
                fragment.loadHeaderImage(profile.getBackground());
                UserState userState = UserState.INSTANCE;
                String background = ((UserProfile)profiles.get(0)).getBackground();
                // With no signed-in user there is nothing to copy onto, so only the header
                // changes.
                if (userState.getUser() != null)
                {
                    userState.getUser().setBackground(background);
                    // The edited user is handed back to setUser rather than only changed in place,
                    // so whatever setUser does with a new user also runs.
                    userState.setUser((UserProfile)userState.getUser());
                }
            }
            Timber.d("Profile background uploaded successful");
        }
        catch (DataRequestException e)
        {
            e.printStackTrace();
        }
    }
    
    public BackgroundUploadCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }
}
