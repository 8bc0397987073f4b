/*
 * Stateless shared consumer that casts each item to VisibilityControls and calls cancel on it.
 */
package app.ads.ui;

import app.core.ui.player.VisibilityControls;

import h.a.j0.d_2;

public final class CueCancelConsumer implements d_2 {
    @Override
    public final void accept(Object item) {
        ((VisibilityControls) item).cancel();
    }

    public static final CueCancelConsumer INSTANCE = new CueCancelConsumer();
}
