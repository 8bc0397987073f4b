/*
 * Registers the stored push token with the server, and starts token retrieval once Google Play
 * services are confirmed available. registerDevice reads the token and a force flag from
 * preferences and sends them, with the stored email, through the configured API client. start
 * checks service availability, shows a recoverable-error dialog or logs an unsupported device, and
 * on success attaches TokenRefreshListener to the current token lookup.
 */
package app.push;

import android.app.Activity;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import app.network2.ApiRequests;
import app.network2.BaseResponseCallback;
import app.network.response.BooleanResponse;
import app.share.Prefs;
import app.events.Marker;

import e.j.b.e.i.d0;
import timber.log.Timber;

public class NotificationManager2 implements Marker {

    public NotificationManager2() {
        Timber.i("Init GoogleNotificationManagers");
    }

    public void registerDevice() {
        Timber.d("registerDevice");
        String token = Prefs.getPreferences().getString("fcm_token", "");

        // Nothing is sent until a token has been stored under "fcm_token"; the default is an empty
        // string.
        if (TextUtils.isEmpty(token)) {
            Timber.i("FCM token is empty");
            return;
        }

        String forcePushRegistration = Prefs.getStringOr("forcePushRegistration", "");

        // The result is used only when non-null, so registration is skipped when no configured
        // client is produced.
        Object client = h.a.t.g(App.instance.appComponent)
                .f(FieldExtractor.INSTANCE).a(ApiRequests::isConfigured).a;
        if (client != null) {
            String email = Prefs.getParentsEmail();
            // Force is true unless the stored flag is "0" in any case: an empty flag or "1" gives
            // true, and "0" gives false.
            boolean force = TextUtils.isEmpty(forcePushRegistration) ||
                    !forcePushRegistration.equalsIgnoreCase("0");
            BaseResponseCallback<BooleanResponse> callback =
                    new PushRegistrationCallback(this, token);

            ((ApiRequests) client).registerPushDevice(token, email, force, callback);
        }
    }

    public void start(Activity activity) {
        boolean result = false;
        Timber.i("NotificationManagers started with Google Services");
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        if (resultCode == ConnectionResult.SUCCESS) {
            result = true;

        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // 9000 is the request code passed to the error dialog.
                GooglePlayServicesUtil.getErrorDialog(
                        resultCode, activity, 9000).show();

            } else {
                Timber.e("This device is not supported");
            }
        }

        if (result) {
            // [START retrieve_current_token]
            ((d0) FirebaseInstanceId.getInstance().g())
                    .b(e.j.b.e.i.i_2.a, new TokenRefreshListener(activity));
            // [END retrieve_current_token]
        }
    }
}
