package app.ads.ui;

import app.content.model.ContentItem;
import app.core.screens.items.ItemSelector;

import java.util.Objects;

/**
 * A clicked item's index selects that entry in the active session's controls.
 */
public final class CueAddedListener implements ItemSelector.Listener {
    public CueAddedListener(VideoDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(final ContentItem item) {
        final OverlayFragment fragment = this.host;
        Objects.requireNonNull(fragment);
        final int index = item.getIndex();
        final h.a.t session = fragment.getActiveSession();
        final IndexConsumer consumer = new IndexConsumer(index);
        final Object controls = session.a;
        // Nothing happens when no session holds controls.
        if (controls != null) {
            consumer.accept(controls);
        }
    }

    public final VideoDetailFragment host;
}
