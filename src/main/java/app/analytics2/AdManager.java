/*
 * Keeps the Android context and a callback field, and answers isOptedOut by passing
 * RemoteConfig::isCoppaEnabled and Boolean.FALSE through the settings observable chain and casting
 * the result to Boolean.
 */
package app.analytics2;

import android.content.Context;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import e.n.g_2;
import timber.log.Timber;

public class AdManager implements AdProvider {

    public final Context context;
    public g_2 callback;

    public AdManager(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    public final boolean isOptedOut() {
        return (Boolean) ConfigurationManager.getSettingsObservable()
                .f(RemoteConfig::isCoppaEnabled)
                .j(Boolean.FALSE);
    }
}
