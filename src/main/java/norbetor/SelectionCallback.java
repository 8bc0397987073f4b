package norbetor;

import app.content.model.ContentItem;

/**
 * Interface to provide a callback when a {@link ContentItem} is selected.
 */
public interface SelectionCallback {
    /**
     * Callback for {@link ContentItem} selection events
     * @param item the {@link ContentItem} selected
     */
    void select(ContentItem item);
}
