/*
 * Single-argument action that holds a content item and opens it as a playlist on the Navigator it
 * is given.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.Playlist;

import h.a.j0.d_2;

public final class ReportResultToTarget implements d_2 {
    public final ContentItem node;

    @Override
    public final void accept(Object obj) {
        // The stored item must be a Playlist, or the cast below throws ClassCastException.
        ContentItem contentItem = this.node;
        ((Navigator) obj).navigatePlaylist((Playlist) contentItem);
    }

    public ReportResultToTarget(ContentItem contentItem) {
        this.node = contentItem;
    }
}
