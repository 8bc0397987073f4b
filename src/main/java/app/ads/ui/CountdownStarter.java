/*
 * Starts or expires the free-trial offer countdown on the product offering fragment once playback
 * controls arrive. For free-trial content it reads an interval in seconds and subtracts the whole
 * seconds elapsed since the stored free-to-play timestamp. With time left it runs an
 * OfferCountdownTimer for the remainder with one-second ticks; with none left it calls
 * onOfferExpired.
 */
package app.ads.ui;

import app.state.FreeTrialState;
import app.content.model.ContentItem;
import app.core.ui.player.PlaybackControls;
import app.config.NotificationConfig;
import app.share.Prefs;

import h.a.j0.d_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CountdownStarter implements d_2 {
    public CountdownStarter(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final void accept(final Object value) {
        final ProductOfferingFragment fragment = this.host;
        final PlaybackControls controls = (PlaybackControls) value;
        Objects.requireNonNull(fragment);
        final ContentItem item = controls.getContent();
        if (FreeTrialState.isFreeTrialContent(item)) {
            int intValue = (Integer) FreeTrialState.INSTANCE.getSubscription()
                    .a(NotificationConfig::isEnabled)
                    .f(NotificationConfig::getInterval)
                    .j(0);
            // A zero interval means no timer starts and no expiry is signalled.
            if (intValue != 0) {
                long shownAt = Prefs.getFreeToPlayTimestamp();
                // A timestamp of zero or less skips both the timer and the expiry.
                if (shownAt > (long) 0) {
                    // Example: an interval of 300 with the timestamp 120500 ms ago gives 300 - 120
                    // = 180 seconds left, because toSeconds drops the partial second.
                    long l =
                            (long) intValue - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - shownAt);
                    int seconds = (int) l;
                    if (seconds > 0) {
                        // The timer is kept in the fragment's countDownTimer field; 180 seconds
                        // left becomes 180000 ms counted down in 1000 ms ticks.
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
