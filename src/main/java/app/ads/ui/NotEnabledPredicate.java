package app.ads.ui;

import app.core.playback.controls.ControlsBase;
import app.core.ui.player.PlaybackControls;

/**
 * Passes controls that report themselves as not enabled.
 */
public final class NotEnabledPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final PlaybackControls controls = (ControlsBase) value;
        return !controls.isEnabled();
    }

    public static final NotEnabledPredicate INSTANCE = new NotEnabledPredicate();
}
