package app.feed.holders;

import app.model.MediaItem;

import h.a.j0.g_2;

/**
 * Returns the captured item's flagged state and ignores the argument.
 */
public final class ItemFlagFunction implements g_2 {
    public final MediaItem item;

    public ItemFlagFunction(MediaItem item) {
        this.item = item;
    }

    @Override
    public Object apply(Object obj) {
        return this.item.isFlagged();
    }
}
