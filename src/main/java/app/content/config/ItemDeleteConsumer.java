/*
 * For each ContentRepository.Listener passed to accept, calls the owning repository's deleteItems
 * with that listener.
 */
package app.content.config;

import h.a.j0.d_2;

public final class ItemDeleteConsumer implements d_2 {
    public final ContentRepository owner;

    public ItemDeleteConsumer(ContentRepository contentRepository) {
        this.owner = contentRepository;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.deleteItems((ContentRepository.Listener) obj);
    }
}
