/*
 * Calls dismiss on each ContentRepository.Listener passed to accept, using one shared, stateless
 * INSTANCE.
 */
package app.content.config;

import h.a.j0.d_2;

public final class DismissConsumer implements d_2 {
    public static final DismissConsumer INSTANCE = new DismissConsumer();

    public DismissConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ((ContentRepository.Listener) obj).dismiss();
    }
}
