/*
 * Keeps one ContentItem and, when given a Navigator, calls navigateRadioStation with it; an item
 * that is not a RadioStation throws ClassCastException.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.RadioStation;

import h.a.j0.d_2;

public final class NavigateEventConsumer implements d_2 {
    public final ContentItem item;

    @Override
    public final void accept(Object obj) {
        ((Navigator) obj).navigateRadioStation((RadioStation) this.item);
    }

    public NavigateEventConsumer(ContentItem item) {
        this.item = item;
    }
}
