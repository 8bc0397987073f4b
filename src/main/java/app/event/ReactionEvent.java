/*
 * Event pairing one content item with a boolean flag; the constructor takes the flag first.
 */
package app.event;

import app.content.model.ContentItem;

public class ReactionEvent {

    public final ContentItem item;

    public final boolean flag;

    public ReactionEvent(final boolean flag, final ContentItem item) {
        this.item = item;
        this.flag = flag;
    }
}
