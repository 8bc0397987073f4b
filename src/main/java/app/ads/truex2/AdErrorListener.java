/*
 * Treats a renderer ad error like a finished ad: it logs the event and asks the owning
 * TrueXAdController to close the ad.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class AdErrorListener implements AdEventSource.Listener {
    public final TrueXAdController controller;

    public AdErrorListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("adError");
        controller.closeAd();
    }
}
