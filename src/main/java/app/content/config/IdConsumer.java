/*
 * Forwards each Long it receives to the owning ContentRepository's updateTimestamp; the input must
 * be a Long or the cast fails.
 */
package app.content.config;

import h.a.j0.d_2;

public final class IdConsumer implements d_2 {
    public final ContentRepository owner;

    public IdConsumer(ContentRepository contentRepository) {
        this.owner = contentRepository;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.updateTimestamp((Long) obj);
    }
}
