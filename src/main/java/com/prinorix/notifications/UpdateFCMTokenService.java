/*
 * Background job that registers the push token with the server only when it has changed.
 * enqueueTokenUpdate puts the token into an intent under "fcm_token" and queues it. onHandleWork
 * compares that token with the one saved in preferences, and treats the saved token as absent when
 * the saved appVersion is not 14702. It then calls registerPushDevice with a TokenPersistCallback,
 * but only if the app's API client exists and is configured.
 */
package com.prinorix.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prinorix.app.App;

import app.di.AppComponents;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.push.TokenPersistCallback;
import app.share.Prefs;

import androidx.core.app.JobIntentService;
import timber.log.Timber;

public class UpdateFCMTokenService extends JobIntentService {

    /**
     * Unique job ID for this service.
     */
    private static final int UPDATE_FCM_TOKEN_JOB_ID = 1011;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueTokenUpdate(Context context, String token) {
        Timber.d("Update fcm token");
        Intent intent = new Intent(context, UpdateFCMTokenService.class);
        intent.putExtra("fcm_token", token);
        // All work for this service is queued under the same job ID, 1011.
        JobIntentService.enqueueWork(context, UpdateFCMTokenService.class, UPDATE_FCM_TOKEN_JOB_ID, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        String tokenToSend = intent.getStringExtra("fcm_token");
        String storedToken = Prefs.getPreferences().getString("fcm_token", "");

        // Check the token is stored
        if (storedToken.isEmpty()) {
            Timber.d("FCM token not found.");
            storedToken = "";
        } else {
            // Check for app update
            int appVersion = Prefs.getPreferences().getInt("appVersion", Integer.MIN_VALUE);
            // Any other saved version, including a missing one read as Integer.MIN_VALUE, clears
            // storedToken, so the same token is registered again.
            if (appVersion != 14702) {
                Timber.i("App version changed.");
                storedToken = "";
            }
        }

        // Target FCM token is the same state in storage, skip update.
        if (!TextUtils.isEmpty(tokenToSend) && !tokenToSend.equals(storedToken)) {
            String forcePushSetting = Prefs.getString("forcePushRegistration", "");
            AppComponents components = App.instance.appComponent;
            // When the component or the client is missing, or the client is not configured, the
            // work ends without registering and without a retry from here.
            if (components != null) {
                EventCallbacks api = components.authClient;
                if (api != null && ((ApiRequests) api).isConfigured()) {
                    EventCallbacks client = App.instance.appComponent.authClient;
                    ((ApiRequests) client).registerPushDevice(tokenToSend, Prefs.getParentsEmail(), TextUtils.isEmpty(forcePushSetting) || !forcePushSetting.equalsIgnoreCase("0"), new TokenPersistCallback(this, tokenToSend));
                }
            }
        }
    }
}
