/*
 * Consumer that casts its argument to VisibilityControls and clears it; one shared, stateless
 * INSTANCE serves every call.
 */
package app.ads.ui;

import app.core.ui.player.VisibilityControls;

import h.a.j0.Consumer;

public final class ListClearConsumer implements Consumer {
    public static final ListClearConsumer INSTANCE = new ListClearConsumer();

    @Override
    public final void accept(Object obj) {
        ((VisibilityControls) obj).clear();
    }
}
