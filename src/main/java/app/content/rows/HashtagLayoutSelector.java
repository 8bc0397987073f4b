/*
 * Maps every content item to the HASHTAG row layout, whatever the options hold. Callers share the
 * single stateless INSTANCE, since the resolver keeps no state.
 */
package app.content.rows;

import app.content.model.ContentItem;
import app.content.model.ContentType;

import java.util.Map;

/**
 * @see ContentRowAdapter.RowType#HASHTAG
 */
public final class HashtagLayoutSelector implements ContentRowAdapter.RowTypeResolver {
    public static final HashtagLayoutSelector INSTANCE = new HashtagLayoutSelector();

    @Override
    public final ContentRowAdapter.RowType resolve(ContentItem item, ItemOptions options) {
        Map<ContentType, ContentRowAdapter.RowTypeResolver> resolvers = ContentRowAdapter.rowFactories;
        return ContentRowAdapter.RowType.HASHTAG;
    }
}
