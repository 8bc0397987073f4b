/*
 * Holds one content item and, when accept receives a Navigator, casts that item to Cue and opens
 * that cue; a non-cue item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.cue.model.Cue;

public final class SourceMediaConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public SourceMediaConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateCue((Cue) contentItem);
    }
}
