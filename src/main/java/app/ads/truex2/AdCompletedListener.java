/*
 * Closes the ad through the owning TrueXAdController when the renderer reports the ad completed,
 * after logging the event.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class AdCompletedListener implements AdEventSource.Listener {
    public final TrueXAdController controller;

    public AdCompletedListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("adCompleted");
        // closeAd also clears the controller's callback.
        controller.closeAd();
    }
}
