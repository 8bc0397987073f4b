/*
 * Handles both user-cancel events, choosing whether the cancel resets playback, then always closes
 * the ad.
 */
package app.ads.truex2;

import timber.log.Timber;
import truex.renderer.core.AdEventSource;
import truex.renderer.core.AdEvent;

import java.util.Map;

public final class UserCancelListener implements AdEventSource.Listener {

    public final TrueXAdController controller;

    public UserCancelListener(TrueXAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdEvent(AdEvent event, Map<String, ?> data) {
        Timber.d("userCancel");
        // Equivalent to !optedIn || adFree: a viewer who opted in without earning an ad-free pod
        // gets the normal close instead of a reset.
        if (!controller.optedIn || controller.optedIn && controller.adFree) {
            controller.optedIn = false;
            controller.cancelled = true;
        }
        controller.closeAd();
    }
}
