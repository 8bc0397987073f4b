/*
 * Casts a content item to Video, throwing ClassCastException for any other ContentItem type.
 */
package app.playback2;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class LinearVideoMapper implements g_2 {
    public static final LinearVideoMapper INSTANCE = new LinearVideoMapper();

    @Override
    public final Object apply(Object obj) {
        return (Video) ((ContentItem) obj);
    }
}
