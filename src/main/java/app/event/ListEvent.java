/*
 * Event that carries one Content object as its public final payload.
 */
package app.event;

import app.content.model.Content;

public class ListEvent {

    public final Content payload;

    public ListEvent(final Content payload) {
        this.payload = payload;
    }
}
