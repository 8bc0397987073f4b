/*
 * Maps every item to the NOTIFICATION row type regardless of the item and options, using a single
 * shared stateless instance.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class NotificationTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final NotificationTypeResolver INSTANCE = new NotificationTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return ContentRowAdapter.RowType.NOTIFICATION;
    }
}
