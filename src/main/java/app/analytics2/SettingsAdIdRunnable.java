/*
 * Reads the limit-ad-tracking flag and the advertising id from secure system settings and stores
 * the result in IdfaManager's idfa holder. It writes the constant zero id when tracking is
 * limited. An empty id leaves the holder unchanged.
 */
package app.analytics2;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * Runnable to fetch IDFA.
 */
@Keep
public final class SettingsAdIdRunnable implements Runnable {

    @NonNull
    public final IdfaManager store;

    public SettingsAdIdRunnable(@NonNull final IdfaManager aStore) {
        store = aStore;
    }

    @Override
    public final void run() {
        try {
            ContentResolver contentResolver = store.context.getContentResolver();
            // getInt without a default throws SettingNotFoundException when the setting is absent;
            // that is logged and nothing is stored.
            boolean enabled = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0;
            if (enabled) {
                Timber.w("User prohibits to tracking ads on device");
                store.idfa.set("00000000-0000-0000-0000-000000000000");
            } else {
                String id = Settings.Secure.getString(contentResolver, "advertising_id");
                if (!TextUtils.isEmpty(id)) {
                    Timber.d("Extracted idfa: %s", id);
                    store.idfa.set(id);
                }
            }
        } catch (@NonNull Settings.SettingNotFoundException e) {
            Timber.w(e);
        }
    }
}
