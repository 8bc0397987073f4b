package app.ads.ui;

import app.core.data.offers.TimedOffers;
import app.core.model.PlayableItem;
import app.core.playback.controls.MediaControls;
import app.core.ui.player.PlaybackControls;
import app.core.ui.common.TimedOffer;
import app.core.util.Preferences;

import h.a.j0.d_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Restarts an offer countdown from the time already elapsed since the offer was shown.
 */
public final class CountdownStarter implements d_2 {
    public CountdownStarter(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(final Object value) {
        final ProductOfferingFragment fragment = this.host;
        final MediaControls controls = (PlaybackControls) value;
        Objects.requireNonNull(fragment);
        final PlayableItem item = controls.getPlayableItem();
        if (TimedOffers.isActiveFor(item)) {
            // A duration of 0 or none means no countdown.
            int intValue = (Integer) TimedOffers.getCurrent()
                    .a(TimedOffer::hasDuration)
                    .f(TimedOffer::getDurationSeconds)
                    .j(0);
            if (intValue != 0) {
                long shownAt = Preferences.getOfferShownAt();
                // A shown time of 0 or less means the offer was never shown, so nothing starts.
                if (shownAt > (long) 0) {
                    // E.g. 300s duration shown 120s ago leaves 180s; whole elapsed seconds round
                    // down.
                    long l =
                            (long) intValue - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - shownAt);
                    int seconds = (int) l;
                    // Zero or negative time left expires the offer at once.
                    if (seconds > 0) {
                        fragment.countDownTimer = new OfferCountdownTimer(fragment,
                                TimeUnit.SECONDS.toMillis(seconds),
                                1000L);
                        fragment.countDownTimer.start();
                    } else {
                        fragment.onOfferExpired();
                    }
                }
            }
        }
    }

    public final ProductOfferingFragment host;
}
