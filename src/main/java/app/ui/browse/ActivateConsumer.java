package app.ui.browse;

import app.content.model.ContentItem;

import h.a.j0.d_2;

/**
 * Marks an item of a playlist as added to a playlist, so its actions offer the removal.
 */
public final class ActivateConsumer implements d_2 {
    public static final ActivateConsumer INSTANCE = new ActivateConsumer();

    /**
     * Changes the item in place. Anything but a ContentItem throws ClassCastException.
     */
    @Override
    public void accept(Object item) {
        ((ContentItem) item).setAddedToPlaylist(true);
    }
}
