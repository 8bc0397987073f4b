/*
 * Logs when the renderer shows its skip card and does nothing more; it holds no state, so its
 * single INSTANCE is shared.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class SkipCardShownListener implements AdEventSource.Listener {
    public static final SkipCardShownListener INSTANCE = new SkipCardShownListener();
    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("skipCardShown");
    }
}
