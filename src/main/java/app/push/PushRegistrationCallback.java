/*
 * Receives the server's answer to a push device registration and logs failures; unlike
 * TokenPersistCallback, it writes no preferences.
 */
package app.push;

import com.prinorix.network.exception.DataRequestException;

import app.access.AccessChecker;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.BooleanResponse;
import timber.log.Timber;

public final class PushRegistrationCallback implements BaseResponseCallback<BooleanResponse> {
    public final NotificationManager2 manager;
    public final String token;

    public PushRegistrationCallback(NotificationManager2 manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public void onResponse(DataResponse<BooleanResponse> response) {
        try {
            // getOrThrow can throw DataRequestException, which is logged and not rethrown.
            if (response.getOrThrow().getValue()) {
                Integer status = AccessChecker.STATUS;
            } else {
                Timber.e("push registration failed, the server didn't return success response");
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
