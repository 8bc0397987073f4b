/*
 * Only logs the opt-out event; it leaves the controller's optedIn flag unchanged and holds no
 * state, so one shared instance is used.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class OptOutListener implements AdEventSource.Listener {
    public static final OptOutListener INSTANCE = new OptOutListener();
    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("optOut");
    }
}
