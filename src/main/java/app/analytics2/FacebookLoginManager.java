/*
 * Fetches the signed-in user's Facebook profile. fetchProfile builds a Graph "me" request for the
 * given token, asks only for the id, name, first and last name and email fields, and runs it
 * asynchronously. The reply goes to a ProfileInfoCallback built from this manager and the caller's
 * callback.
 */
package app.analytics2;

import android.app.Application;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import timber.log.Timber;

public class FacebookLoginManager implements UnusedMarker {

    public final Application application;
    public String pendingState = null;
    public CallbackManager callbackManager;

    public FacebookLoginManager(Application app) {
        Timber.d("initialized");
        this.application = app;
    }

    public final void fetchProfile(AccessToken token, ActivityCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(token, new ProfileInfoCallback(this, callback));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,first_name,last_name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
