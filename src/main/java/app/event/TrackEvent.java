/*
 * Event that carries one Message2 object in its field named playlist.
 */
package app.event;

import messages.frequency.Message2;

public class TrackEvent {

    public final Message2 playlist;

    public TrackEvent(final Message2 playlist) {
        this.playlist = playlist;
    }
}
