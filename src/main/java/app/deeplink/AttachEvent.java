/*
 * Single-argument action that holds a content item and opens it as a post on the Navigator it is
 * given.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.feed.PostItem;

import h.a.j0.d_2;

public final class AttachEvent implements d_2 {
    public final ContentItem node;

    @Override
    public final void accept(Object obj) {
        // The stored item must be a PostItem, or the cast below throws ClassCastException.
        ContentItem contentItem = this.node;
        ((Navigator) obj).navigatePost((PostItem) contentItem);
    }

    public AttachEvent(ContentItem contentItem) {
        this.node = contentItem;
    }
}
