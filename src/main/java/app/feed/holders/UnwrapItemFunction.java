package app.feed.holders;

import app.model.MediaItem;
import app.model.VideoItem;

import h.a.j0.g_2;

/**
 * Ignores its argument and returns the captured item cast to VideoItem; a non-video item throws
 * ClassCastException.
 */
public final class UnwrapItemFunction implements g_2 {
    public final MediaItem item;

    public UnwrapItemFunction(MediaItem item) {
        this.item = item;
    }

    @Override
    public Object apply(Object obj) {
        return (VideoItem) this.item;
    }
}
