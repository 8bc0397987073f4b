/*
 * Handles the result of a login or registration request after dismissing the progress indicator.
 * On success it tracks analytics and attribution and posts the entered credentials with the
 * profile on the event bus. It then registers the device for notifications, hides the keyboard,
 * returns to the splash screen, posts a reset event and updates the videos. On failure it maps the
 * server's error message to a numeric code and then to a localized description, which is both
 * tracked as an analytics property and shown in a dialog.
 */
package app.form;

import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.network.exception.DataRequestException;
import com.kochava.base.Tracker;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.analytics.AnalyticsProvider;
import app.analytics.AttributionTracker;
import app.analytics.KochavaTracker;
import app.config.AppUtils;
import app.content.model.UserProfile;
import app.di.AppComponents;
import app.event.MetaEvent;
import app.event.ResetEvent;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.push.NotificationManager2;
import app.tv.preview.VideoUpdater;

import h.a.m_2;

import java.util.Map;
import timber.log.Timber;


public final class LoginResultCallback implements BaseResponseCallback {
    public final AbstractFormFragment fragment;

    public LoginResultCallback(AbstractFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResponse(DataResponse response) {
        AbstractFormFragment fragment = this.fragment;
        fragment.dismissProgress();

        // The code means: 0 invalid credentials, 1 too many devices, 2 email already registered, 3
        // username taken, -1 any other message. Only the failure branch sets it.
        int code = 0;
        try {
            UserProfile profile = (UserProfile) response.getOrThrow();
            Timber.d("login / register success");

            ((Analytics) App.instance.appComponent.getLocalProvider()).trackEvent(R.string.event_login_register_successful);

            if (profile != null) {
                // The comparison ignores case, so a form named Register or REGISTER is also
                // reported as a registration.
                if ("register".equalsIgnoreCase(fragment.formName)) {
                    AttributionTracker tracker = App.instance.appComponent.getMediaLoader();
                    Map<String, String> params = fragment.formParams;
                    ((KochavaTracker) tracker).trackRegistration(profile, params);
                }
                AttributionTracker tracker = App.instance.appComponent.getMediaLoader();
                String userId = profile.getUserId();
                KochavaTracker kochavaTracker = (KochavaTracker) tracker;
                // The identity link is sent only for a non-empty user id and only while tracking
                // is not disabled.
                if (!TextUtils.isEmpty(userId) && !kochavaTracker.isTrackingDisabled()) {
                    Tracker.setIdentityLink(new Tracker.IdentityLink().add("user_id", userId));
                }
            }

            // This is posted even when the profile is null. It carries the username and password
            // the fragment holds and goes out before device registration and navigation.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MetaEvent(fragment.username, fragment.password, profile));
            AppComponents appComponents = App.instance.appComponent;
            // the notification manager is created on first use
            if (appComponents.notificationManager == null) {
                appComponents.notificationManager = new NotificationManager2();
            }
            ((NotificationManager2) appComponents.notificationManager).registerDevice();
            fragment.hideKeyboard();

            fragment.returnToSplash();

            org.greenrobot.eventbus.EventBus.getDefault().post(new ResetEvent());
            // update the display
            ((VideoUpdater) App.instance.appComponent.getDisplayHelper()).updateVideos();
        } catch (DataRequestException e) {
            String message = e.getMessage();
            Timber.w("login error: %s", message);
            // No error text is built or shown once the fragment has lost its activity or been
            // detached, because getString and the dialog both need them. The failure is still
            // logged on the line above.
            if ((fragment.getActivity() != null) && fragment.isAdded()) {
                // Matching uses the exact message text. For example "Email exists" gives code 2,
                // while the same words with different case or punctuation fall through to -1.
                switch (message) {
                    case "Invalid username/password.":
                        break;
                    case "Max devices activated.":
                        code = 1;
                        break;
                    case "Email exists":
                        code = 2;
                        break;
                    case "Username is taken":
                        code = 3;
                        break;
                    default:
                        code = -1;
                        break;
                }
                String description;
                // The invalid-credentials case keeps the initial 0 and maps to the invalid-login
                // text. Code -1 maps to the generic request-failed text.
                switch (code) {
                    case 0:
                        description = fragment.getString(R.string.login_invalid_description);
                        break;
                    case 1:
                        description = fragment.getString(R.string.login_max_devices_description);
                        break;
                    case 2:
                        description = fragment.getString(R.string.register_email_exists);
                        break;
                    case 3:
                        description = fragment.getString(R.string.register_username_taken);
                        break;
                    default:
                        description = fragment.getString(R.string.request_failed);
                        break;
                }
                AnalyticsProvider provider = App.instance.appComponent.getLocalProvider();
                // The failure event is tracked with the same description text the dialog shows,
                // labelled Error.
                m_2.h_2 errorProps = new m_2.h_2<>("Error", description);
                ((Analytics) provider).trackEventWithProperty(R.string.event_login_register_failure, errorProps);
                AppUtils.showMessageWithDetail(fragment.getActivity(), R.string.whoops, description);
            }
        }
    }
}
