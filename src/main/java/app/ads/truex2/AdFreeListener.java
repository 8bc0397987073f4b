/*
 * Records on the owning TrueXAdController that the renderer granted an ad-free pod; closeAd later
 * reads that flag and resets it.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class AdFreeListener implements AdEventSource.Listener {
    public final TrueXAdController controller;

    public AdFreeListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("adFree");
        // Only sets the flag; nothing is closed here.
        controller.adFree = true;
    }
}
