/*
 * Resolves every item to the COMMENT row type, ignoring both the item and the options, through one
 * shared stateless instance.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class CommentTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final CommentTypeResolver INSTANCE = new CommentTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return ContentRowAdapter.RowType.COMMENT;
    }
}
