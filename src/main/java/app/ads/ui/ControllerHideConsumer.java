/*
 * Stateless shared consumer that casts each item to VisibilityControls and calls toggle on it; any
 * other item type throws ClassCastException.
 */
package app.ads.ui;

import app.core.ui.player.VisibilityControls;

import h.a.j0.d_2;

public final class ControllerHideConsumer implements d_2 {
    @Override
    public final void accept(Object item) {
        ((VisibilityControls) item).toggle();
    }

    public static final ControllerHideConsumer INSTANCE = new ControllerHideConsumer();
}
