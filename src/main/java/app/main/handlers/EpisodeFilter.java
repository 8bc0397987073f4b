package app.main.handlers;

import app.content.model.Video;

import h.a.j0.n_2;

/** Only passes items that are Video instances. */
public final class EpisodeFilter implements n_2<Object> {
    public static final EpisodeFilter instance = new EpisodeFilter();

    @Override public boolean a(Object item) {
        // Null items fail this check.
        return item instanceof Video;
    }
}
