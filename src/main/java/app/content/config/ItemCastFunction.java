/*
 * Casts a ContentItem to Video and returns it; an item that is not a Video throws
 * ClassCastException here.
 */
package app.content.config;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class ItemCastFunction implements g_2 {
    public static final ItemCastFunction INSTANCE = new ItemCastFunction();

    public ItemCastFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return (Video) ((ContentItem) obj);
    }
}
