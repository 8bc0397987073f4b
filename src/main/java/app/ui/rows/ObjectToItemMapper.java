/*
 * Narrows a Content to ContentItem without converting it; a Content that is not a ContentItem
 * throws ClassCastException, and null passes through.
 */
package app.ui.rows;

import app.content.model.Content;
import app.content.model.ContentItem;

import h.a.j0.g_2;

public final class ObjectToItemMapper implements g_2 {

    public static final ObjectToItemMapper INSTANCE = new ObjectToItemMapper();

    @Override
    public final Object apply(Object obj) {
        Content content = (Content) obj;
        int defaultIndex = FeaturedFragment.DEFAULT_INDEX;
        return (ContentItem) content;
    }

}
