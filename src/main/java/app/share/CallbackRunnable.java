/*
 * Delivers a held list to a thumbnail listener when run, by calling onItemsChanged with that list.
 */
package app.share;

import app.feed.showcase.ListUpdateCallback;

import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final MediaThumbnails.ThumbnailListener callback;
    public final List items;

    public CallbackRunnable(MediaThumbnails.ThumbnailListener callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    /**
     * The listener must also be a ListUpdateCallback; any other type makes run throw
     * ClassCastException.
     */
    @Override
    public final void run() {
        ((ListUpdateCallback) this.callback).onItemsChanged(this.items);
    }
}
