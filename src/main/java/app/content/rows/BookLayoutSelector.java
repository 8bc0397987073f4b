/*
 * Picks the row layout for book items. The shared stateless INSTANCE returns BOOK_WITH_DETAILS
 * when the options have withDetails set, and BOOK otherwise; the item itself is not examined.
 */
package app.content.rows;

import app.content.model.ContentItem;
import app.content.model.ContentType;

import java.util.Map;

/**
 * @see ContentRowAdapter.RowType#BOOK
 */
public final class BookLayoutSelector implements ContentRowAdapter.RowTypeResolver {
    public static final BookLayoutSelector INSTANCE = new BookLayoutSelector();

    @Override
    public final ContentRowAdapter.RowType resolve(ContentItem item, ItemOptions options) {
        Map<ContentType, ContentRowAdapter.RowTypeResolver> resolvers = ContentRowAdapter.rowFactories;
        return options.withDetails ? ContentRowAdapter.RowType.BOOK_WITH_DETAILS : ContentRowAdapter.RowType.BOOK;
    }
}
