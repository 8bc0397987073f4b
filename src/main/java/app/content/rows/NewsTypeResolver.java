/*
 * Returns NEWS_WITH_DETAILS when options.withDetails is true and NEWS otherwise; the item is
 * ignored, so the options alone decide.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class NewsTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final NewsTypeResolver INSTANCE = new NewsTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return options.withDetails ? ContentRowAdapter.RowType.NEWS_WITH_DETAILS : ContentRowAdapter.RowType.NEWS;
    }
}
