package app.ads.ui;

import app.content.model.ContentItem;
import app.core.model.cue.CueListing;

import h.a.j0.g_2;

/**
 * Casts a content item to CueListing; a non-listing item throws ClassCastException.
 */
public final class ItemMapper implements g_2 {
    @Override
    public final Object apply(final Object item) {
        final ContentItem content = (ContentItem) item;
        return (CueListing) content;
    }

    public static final ItemMapper INSTANCE = new ItemMapper();
}
