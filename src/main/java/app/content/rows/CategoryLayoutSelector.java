/*
 * Maps every content item to the CATEGORY row layout, whatever the item and its options hold.
 * Callers share the single stateless INSTANCE, since the resolver keeps no state.
 */
package app.content.rows;

import app.content.model.ContentItem;
import app.content.model.ContentType;

import java.util.Map;

/**
 * @see ContentRowAdapter.RowType#CATEGORY
 */
public final class CategoryLayoutSelector implements ContentRowAdapter.RowTypeResolver {
    public static final CategoryLayoutSelector INSTANCE = new CategoryLayoutSelector();

    @Override
    public final ContentRowAdapter.RowType resolve(ContentItem item, ItemOptions options) {
        Map<ContentType, ContentRowAdapter.RowTypeResolver> resolvers = ContentRowAdapter.rowFactories;
        return ContentRowAdapter.RowType.CATEGORY;
    }
}
