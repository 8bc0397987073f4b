/*
 * Delivers a list to the listener when run. It casts the listener to ListUpdateCallback, so a
 * listener that does not implement that interface makes run throw ClassCastException.
 */
package app.share;

import app.feed.showcase.ListUpdateCallback;

import java.util.List;

public final class ListCallbackRunner implements Runnable {
    public final MediaThumbnails.ThumbnailListener callback;
    public final List items;

    public ListCallbackRunner(MediaThumbnails.ThumbnailListener callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        ((ListUpdateCallback)callback).onItemsChanged(items);
    }
}
