/*
 * Returns its ContentItem input cast to Video; an item of any other kind throws
 * ClassCastException.
 */
package app.content.config;

import app.content.model.ContentItem;
import app.content.model.Video;

import h.a.j0.g_2;

public final class NodeCastFunction implements g_2 {
    public static final NodeCastFunction INSTANCE = new NodeCastFunction();

    public NodeCastFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return (Video) ((ContentItem) obj);
    }
}
