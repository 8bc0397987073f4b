// Stand-in for the Facebook SDK's sign-in (a service that is not rebuilt): a sign-in asked for stays pending until a test's own
// call answers it with finishLogin, cancelLogin or failLogin, which reach the registered callback as the SDK's would.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private List<String> pendingPermissions;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Ignores the callback manager, where the SDK registers the callback with it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Starts no sign-in activity, unlike the SDK.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        pendingPermissions = new ArrayList<>(permissions);
    }

    public boolean isLoginPending() {
        return pendingPermissions != null;
    }

    public List<String> getPendingPermissions() {
        return pendingPermissions;
    }

    // The user signed in: the token and profile become the current ones and the asked permissions are granted.
    public void finishLogin(AccessToken token, Profile profile) {
        HashSet<String> granted = new HashSet<>(pendingPermissions != null ? pendingPermissions : token.getPermissions());
        pendingPermissions = null;
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(profile);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token, granted));
        }
    }

    public void cancelLogin() {
        pendingPermissions = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void failLogin(String message) {
        pendingPermissions = null;
        if (callback != null) {
            callback.onError(new FacebookException(message));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
