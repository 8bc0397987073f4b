package app.event;

import app.network.connectivity.NetworkType;

/**
 * Carries a network type.
 */
public class ContentEvent {

    public final NetworkType data;

    // Only the second argument is kept.
    public ContentEvent(final NetworkType initialData, final NetworkType data) {
        this.data = data;
    }
}
