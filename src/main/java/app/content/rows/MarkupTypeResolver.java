/*
 * Resolves any item to the MARKUP row type; neither the item nor the options change the result, so
 * the shared INSTANCE suffices.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class MarkupTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final MarkupTypeResolver INSTANCE = new MarkupTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return ContentRowAdapter.RowType.MARKUP;
    }
}
