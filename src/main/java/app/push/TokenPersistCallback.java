/*
 * Handles the server's answer to a token update: on a true value it records the token and clears
 * the force flag in preferences, and on failure it only logs.
 */
package app.push;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.notifications.UpdateFCMTokenService;

import app.access.AccessChecker;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.BooleanResponse;
import app.share.Prefs;
import timber.log.Timber;

public final class TokenPersistCallback implements BaseResponseCallback<BooleanResponse> {
    public final UpdateFCMTokenService service;
    public final String token;

    public TokenPersistCallback(UpdateFCMTokenService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public void onResponse(DataResponse<BooleanResponse> response) {
        try {
            if (response.getOrThrow().getValue()) {
                Integer status = AccessChecker.STATUS;
                // Storing "0" makes later registerDevice calls send force as false.
                Prefs.putString("forcePushRegistration", "0");
                // Each preference change is a separate edit applied asynchronously, so they are
                // not written as one unit.
                Prefs.getPreferences().edit().putInt("appVersion", 14702).apply();
                Prefs.getPreferences().edit().putString("fcm_token", token).apply();
            } else {
                Timber.e("push registration failed, the server didn't return success response");
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
