package app.ads.ui;

import app.content.model.ContentItem;
import app.cue.model.CueProductOffering;

import h.a.j0.g_2;

/**
 * Casts a content item to CueProductOffering; any other item throws ClassCastException.
 */
public final class ItemMapper implements g_2<Object, CueProductOffering> {
    @Override
    public final CueProductOffering apply(final Object item) {
        final ContentItem content = (ContentItem) item;
        return (CueProductOffering) content;
    }

    public static final ItemMapper INSTANCE = new ItemMapper();
}
