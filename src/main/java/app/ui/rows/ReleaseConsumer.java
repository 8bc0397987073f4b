package app.ui.rows;

import app.tv.detail.SectionRowsCallbacks;

import h.a.j0.d_2;

/**
 * Calls refresh on the section rows callbacks it is given; one stateless instance is shared, and
 * ScrollRowFragment uses it in onPause.
 */
public final class ReleaseConsumer implements d_2<SectionRowsCallbacks> {

    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public void accept(SectionRowsCallbacks listener) {
        listener.refresh();
    }
}
