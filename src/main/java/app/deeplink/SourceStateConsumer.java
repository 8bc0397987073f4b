/*
 * Holds one content item and, when accept receives a Navigator, casts that item to AudioItem and
 * opens it; any other kind of item makes the cast throw ClassCastException.
 */
package app.deeplink;

import app.content.model.AudioItem;
import app.content.model.ContentItem;

public final class SourceStateConsumer implements h.a.j0.d_2 {
    public final ContentItem source;

    public SourceStateConsumer(ContentItem contentItem) {
        this.source = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        ContentItem contentItem = this.source;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.navigateAudioItem((AudioItem) contentItem);
    }
}
