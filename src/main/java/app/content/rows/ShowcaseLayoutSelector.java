/*
 * Chooses the row layout for showcase content: SHOWCASE when isPlayable is true, otherwise
 * SIMPLE_WITH_DETAILS when withDetails is set, otherwise SIMPLE.
 */
package app.content.rows;

import app.content.model.ContentItem;
import app.content.model.ContentType;

import java.util.Map;

/**
 * @see ContentRowAdapter.RowType#SHOWCASE
 */
public final class ShowcaseLayoutSelector implements ContentRowAdapter.RowTypeResolver {

    public static final ShowcaseLayoutSelector INSTANCE = new ShowcaseLayoutSelector();

    @Override
    public final ContentRowAdapter.RowType resolve(ContentItem item, ItemOptions options) {
        Map<ContentType, ContentRowAdapter.RowTypeResolver> resolvers = ContentRowAdapter.rowFactories;
        // isPlayable is checked first, so a playable item with withDetails set still gets
        // SHOWCASE.
        return options.isPlayable() ? ContentRowAdapter.RowType.SHOWCASE
                : options.withDetails ? ContentRowAdapter.RowType.SIMPLE_WITH_DETAILS
                : ContentRowAdapter.RowType.SIMPLE;
    }
}
