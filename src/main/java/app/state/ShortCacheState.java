package app.state;

import androidx.lifecycle.MutableLiveData;

import app.config.PlayerSettings;

/**
 * The radio service's player settings from the configuration.
 */
public final class ShortCacheState extends MutableLiveData<PlayerSettings> {

    public static final ShortCacheState INSTANCE = new ShortCacheState();

    /**
     * Radio settings have arrived at least once.
     */
    public boolean hasData;

    public ShortCacheState() {
    }

    public static void update(PlayerSettings settings) {
        // Follows only the latest update: passing null clears it again.
        INSTANCE.hasData = settings != null;
        // Off the main thread the value arrives later, so isEnabled may briefly read the previous
        // settings.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            INSTANCE.setValue(settings);
        } else {
            INSTANCE.postValue(settings);
        }
    }

    /**
     * A subscription is offered for the radio service.
     */
    public static boolean isEnabled() {
        PlayerSettings settings = INSTANCE.getValue();
        return settings != null && settings.isSubscriptionEnabled();
    }
}
