/*
 * Consumer holding a fixed index; each accept casts the item to VisibilityControls and selects the
 * entry at that index.
 */
package app.ads.ui;

import app.core.ui.player.VisibilityControls;

import h.a.j0.d_2;

public final class IndexConsumer implements d_2 {
    public IndexConsumer(int value) {
        this.value = value;
    }

    @Override
    public final void accept(Object item) {
        int index = this.value;
        ((VisibilityControls) item).selectItem(index);
    }

    public final int value;
}
