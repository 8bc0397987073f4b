/*
 * Marks on the owning TrueXAdController that the user opted in; UserCancelListener reads this flag
 * to decide whether a cancel resets playback.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class OptInListener implements AdEventSource.Listener {
    public final TrueXAdController controller;

    public OptInListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("optIn");
        controller.optedIn = true;
    }
}
