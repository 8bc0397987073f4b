/*
 * Function that ignores its input and returns the captured item cast to Video. A non-Video item
 * throws ClassCastException on each call.
 */
package app.feed.holders;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class UnwrapItemFunction implements g_2 {
    public final ContentItem item;

    public UnwrapItemFunction(ContentItem item) {
        this.item = item;
    }

    @Override
    public Object apply(Object obj) {
        return (Video) this.item;
    }
}
