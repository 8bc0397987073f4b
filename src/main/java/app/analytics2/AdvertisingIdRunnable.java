/*
 * Reads the device advertising id through Google Play services and writes it into the shared
 * IdfaManager's idfa holder, where ComscoreTracker later reads it back through getIdfa. When the
 * user has limited ad tracking, the constant zero id is stored instead. An empty id leaves the
 * holder unchanged. Play services, I/O and security failures are only logged.
 */
package app.analytics2;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import timber.log.Timber;

/**
 * Runnable to fetch IDFA.
 */
@Keep
public final class AdvertisingIdRunnable implements Runnable {

    @NonNull
    public final IdfaManager store;

    public AdvertisingIdRunnable(@NonNull final IdfaManager aStore) {
        store = aStore;
    }

    @Override
    public final void run() {
        try {
            // This Play services call blocks, so run this runnable off the main thread; a null
            // result leaves the holder unchanged.
            final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(store.context);
            if (adInfo != null) {
                if (adInfo.isLimitAdTrackingEnabled()) {
                    Timber.w("User prohibits to tracking ads on device");
                    store.idfa.set("00000000-0000-0000-0000-000000000000");
                } else {
                    String id = adInfo.getId();
                    if (!TextUtils.isEmpty(id)) {
                        Timber.d("Extracted idfa: %s", id);
                        store.idfa.set(id);
                    }
                }
            }
        } catch (@NonNull GooglePlayServicesNotAvailableException |
                GooglePlayServicesRepairableException |
                IOException |
                SecurityException e) {
            Timber.w(e);
        }
    }
}
