/*
 * Single-argument action that holds a content item and opens it as a book on the Navigator it is
 * given.
 */
package app.deeplink;

import app.content.model.BookItem;
import app.content.model.ContentItem;

import h.a.j0.d_2;

public final class ReportMessageTarget implements d_2 {
    public final ContentItem node;

    @Override
    public final void accept(Object obj) {
        // The stored item must be a BookItem, or the cast below throws ClassCastException.
        ContentItem contentItem = this.node;
        ((Navigator) obj).navigateBook((BookItem) contentItem);
    }

    public ReportMessageTarget(ContentItem contentItem) {
        this.node = contentItem;
    }
}
