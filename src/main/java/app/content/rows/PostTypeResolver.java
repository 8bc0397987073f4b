/*
 * Picks the grid post holder when the item's thumbnail format info reports the "square" format and
 * the plain POST row otherwise; the options are not consulted.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class PostTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final PostTypeResolver INSTANCE = new PostTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return item.getThumbnailFormatInfo().isFormat("square")
                ? ContentRowAdapter.RowType.GRID_POST_VIEW_HOLDER
                : ContentRowAdapter.RowType.POST;
    }
}
