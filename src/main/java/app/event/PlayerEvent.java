/*
 * Event that carries one config response in its public final field track.
 */
package app.event;

import app.network.response.ConfigResponse;

public class PlayerEvent {

    public final ConfigResponse track;

    public PlayerEvent(final ConfigResponse track) {
        this.track = track;
    }
}
