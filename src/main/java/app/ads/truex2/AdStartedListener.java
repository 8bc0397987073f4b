/*
 * Logs the renderer's ad-started event and nothing else; it keeps no state, so the single INSTANCE
 * can be shared.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class AdStartedListener implements AdEventSource.Listener {
    public static final AdStartedListener INSTANCE = new AdStartedListener();
    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("adStarted");
    }
}
