/*
 * When the renderer reports that no ads are available, logs the event and has the owning
 * TrueXAdController close the ad.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class NoAdsListener implements AdEventSource.Listener {
    public final TrueXAdController controller;

    public NoAdsListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("noAds");
        controller.closeAd();
    }
}
