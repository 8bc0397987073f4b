/*
 * Stateless shared test. The argument is cast to PlaybackControls, so any other type throws
 * ClassCastException, and null throws NullPointerException.
 */
package app.ads.ui;

import app.core.ui.player.PlaybackControls;

/**
 * Passes controls whose ad is not playing.
 */
public final class NotEnabledPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final PlaybackControls controls = (PlaybackControls) value;
        return !controls.isAdsPlaying();
    }

    public static final NotEnabledPredicate INSTANCE = new NotEnabledPredicate();
}
