/*
 * Handles the outcome of a Facebook login. On success it asks the login manager to fetch the
 * profile for the current access token and hands on the same listener. A cancel is only logged. An
 * error is shown through the listener as the exception's text.
 */
package app.analytics2;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import app.form.AbstractFormFragment;
import timber.log.Timber;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final FacebookLoginManager loginManager;
    public final ActivityCallback listener;

    public FacebookLoginCallback(FacebookLoginManager loginManager, ActivityCallback listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Timber.d("Facebook: onSuccess");
        loginManager.fetchProfile(AccessToken.getCurrentAccessToken(), listener);
    }

    @Override
    public void onCancel() {
        Timber.w("Facebook Login Canceled");
    }

    /**
     * The listener must be an AbstractFormFragment here, or the cast throws ClassCastException.
     */
    @Override
    public void onError(FacebookException e) {
        ((AbstractFormFragment) listener).showFacebookError(e.toString());
    }
}
