/*
 * Calls cancel on each ContentRepository.Listener passed to accept, using one shared, stateless
 * INSTANCE.
 */
package app.content.config;

import h.a.j0.d_2;

public final class CancelConsumer implements d_2 {
    public static final CancelConsumer INSTANCE = new CancelConsumer();

    public CancelConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ((ContentRepository.Listener) obj).cancel();
    }
}
