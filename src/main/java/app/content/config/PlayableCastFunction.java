/*
 * Casts each ContentItem it receives to Video and returns it; a non-Video item throws
 * ClassCastException.
 */
package app.content.config;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class PlayableCastFunction implements g_2 {
    public static final PlayableCastFunction INSTANCE = new PlayableCastFunction();

    public PlayableCastFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return (Video) ((ContentItem) obj);
    }
}
