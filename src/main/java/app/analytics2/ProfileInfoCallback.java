/*
 * Handles a Facebook Graph request result: it takes the email from the response JSON and the id,
 * names and a 200 by 200 picture uri from the current Profile. It then either submits a
 * registration or reports an error through the callback, which is cast to AbstractFormFragment and
 * so must be one. A missing response body or profile gives the missing-info error. An empty
 * username, name, email or id gives the invalid-info error.
 */
package app.analytics2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.helpers.json.JSONException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.rcs.socialclub.tv.R;

import app.form.AbstractFormFragment;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implementation of GraphRequest.GraphJSONObjectCallback<br /><br />
 * Callback to fetch FacebookProfile info.
 */
@Keep
public final class ProfileInfoCallback implements GraphRequest.GraphJSONObjectCallback {

    @NonNull
    public final FacebookLoginManager host;
    @NonNull
    public final ActivityCallback callback;

    public ProfileInfoCallback(@NonNull final FacebookLoginManager aHost, @NonNull final ActivityCallback aCallback) {
        host = aHost;
        callback = aCallback;
    }

    @Override
    public final void onCompleted(@Nullable final JSONObject jsonObject, @NonNull final GraphResponse response) {
        try {
            Timber.i("Response %1$s", response.toString());
            JSONObject data = response.getJSONObject();
            Profile profile = Profile.getCurrentProfile();
            if (data != null && profile != null) {
                String uid = profile.getId();
                String firstName = profile.getFirstName();
                String lastName = profile.getLastName();
                String username = profile.getName();
                // optString yields an empty string when email is absent, which the check below
                // treats as invalid.
                String email = data.optString("email");
                String name = username;

                // With both first and last names, name is "First Last" and username is the two
                // joined, so "A" and "B" give "A B" and "AB". If either is missing, the profile's
                // full name serves as both, and both become null when it is empty too.
                if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                    name = String.format("%1$s %2$s", firstName, lastName);
                    username = String.format("%1$s%2$s", firstName, lastName);
                    if (TextUtils.isEmpty(name)) {
                        name = username;
                    }
                } else if (TextUtils.isEmpty(username)) {
                    name = null;
                    username = null;
                }

                Uri photoUri = profile.getProfilePictureUri(200, 200);

                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(uid)) {
                    String error = host.application.getString(R.string.error_invalid_user_info);
                    ((AbstractFormFragment) callback).showFacebookError(error);
                } else {
                    ((AbstractFormFragment) callback).submitRegistration(uid, email, name, username, photoUri);
                }
            } else {
                String error = host.application.getString(R.string.error_missing_user_info);
                ((AbstractFormFragment) callback).showFacebookError(error);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
