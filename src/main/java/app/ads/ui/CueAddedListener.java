/*
 * Row click handler that takes the clicked item's content index and passes it through
 * IndexConsumer to the active session's controls, which then select that item.
 */
package app.ads.ui;

import app.content.model.ContentItem;
import app.content.rows.SimpleRowAdapter;

import java.util.Objects;

public final class CueAddedListener implements SimpleRowAdapter.RowClickListener {
    public CueAddedListener(VideoDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onRowClick(final ContentItem item) {
        final PlaybackFragment fragment = this.host;
        Objects.requireNonNull(fragment);
        final int index = item.getContentIndex();
        final h.a.t session = fragment.getActiveSession();
        final IndexConsumer consumer = new IndexConsumer(index);
        final Object controls = session.a;
        // Nothing happens when the session holds no controls.
        if (controls != null) {
            consumer.accept(controls);
        }
    }

    public final VideoDetailFragment host;
}
