/*
 * Applies authentication and initial-configuration events to the app session by storing the token
 * and password, setting the user and permissions, and logging analytics; login and configuration
 * restore both end in applySession.
 */
package app.login;

import app.analytics.Analytics;
import app.content.config.ConfigurationManager;
import app.tracking2.MessageManager;
import app.event.MetaEvent;
import app.event.PlayerEvent;
import app.event.UpdateEvent;
import app.content.model.UserProfile;
import app.network.response.ConfigResponse;
import app.share.Prefs;
import app.state.UserState;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import h.a.t;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class LoginController {

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUserRegistered(UpdateEvent event) {
        // Always fails with a NullPointerException
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUserAuthenticated(MetaEvent event) {
        // The event's title becomes the username and its subtitle the password; the session
        // timestamp is reset only after login and analytics finish.
        login(event.user, event.title, event.subtitle);

        ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_login_successful);

        MessageManager.getInstance().resetSessionTimestamp();
    }

    public final void login(UserProfile user, String username, String password) {
        App.instance.saveAuthToken(user.getAuthToken(), user.getExpires());

        applySession(user);

        Prefs.putString("password", password);

        ((Analytics) App.instance.appComponent.getAnalytics()).setUser(username);
    }

    /**
     * Stores the user before announcing the login change and then applies that user's permissions.
     */
    public void applySession(UserProfile user) {
        UserState.setUser(user);
        App.instance.notifyLoginChanged();
        App.instance.appComponent.getPermissionManager().setPermissions(user.getPermissions());
    }

    /**
     * Restores the user from the loaded configuration, or clears the
     * current user when the configuration holds none.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onInitialConfigurationLoaded(PlayerEvent event) {
        // This runs before the null check, so the timestamp is reset even when the event has no
        // configuration.
        MessageManager.getInstance().resetSessionTimestamp();

        ConfigResponse configResponse = event.track;
        if (configResponse == null) return;

        t<UserProfile> firstObject = configResponse.getFirstObject();
        if (firstObject.e()) {
            UserProfile user = firstObject.c();

            // With the feature on, the token is saved and the stored password becomes the fixed
            // value "device".
            if (ConfigurationManager.isFeatureEnabled()) {
                App.instance.saveAuthToken(user.getAuthToken(), user.getExpires());
                Prefs.putString("password", "device");
            }

            applySession(user);
        } else {
            // Only a signed-in user is logged out, but the user is cleared either way.
            if (UserState.isLoggedIn()) {
                App.instance.logout();
            }

            UserState.setUser(null);
        }
    }

}
