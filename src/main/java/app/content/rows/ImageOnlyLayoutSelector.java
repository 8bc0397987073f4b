/*
 * Maps every content item to the IMAGE row layout, the same result as ImageLayoutSelector,
 * whatever the options hold. Callers share the stateless INSTANCE.
 */
package app.content.rows;

import app.content.model.ContentItem;
import app.content.model.ContentType;

import java.util.Map;

/**
 * @see ContentRowAdapter.RowType#IMAGE
 */
public final class ImageOnlyLayoutSelector implements ContentRowAdapter.RowTypeResolver {
    public static final ImageOnlyLayoutSelector INSTANCE = new ImageOnlyLayoutSelector();

    @Override
    public final ContentRowAdapter.RowType resolve(ContentItem item, ItemOptions options) {
        Map<ContentType, ContentRowAdapter.RowTypeResolver> resolvers = ContentRowAdapter.rowFactories;
        return ContentRowAdapter.RowType.IMAGE;
    }
}
