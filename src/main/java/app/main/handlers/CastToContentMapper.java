/*
 * Returns its ContentItem input unchanged but typed as Video. A non-Video item throws
 * ClassCastException, and null passes through as null.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class CastToContentMapper implements g_2 {
    public static final CastToContentMapper INSTANCE = new CastToContentMapper();

    @Override
    public final Object apply(Object obj) {
        ContentItem contentItem = (ContentItem) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        return (Video) contentItem;
    }
}
