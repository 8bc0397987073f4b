/*
 * Picks a video row type by checking option flags in a fixed priority: playable, highlighted,
 * withDetails, featured, compact, and VIDEO otherwise.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class VideoTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final VideoTypeResolver INSTANCE = new VideoTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        // The first true flag wins, e.g. options that are both highlighted and compact yield
        // VIDEO_COLLECTION_MODE; the item is never read.
        return options.isPlayable()
                ? ContentRowAdapter.RowType.SHOWCASE_VIDEO
                : options.highlighted
                ? ContentRowAdapter.RowType.VIDEO_COLLECTION_MODE
                : options.withDetails
                ? ContentRowAdapter.RowType.VIDEO_WITH_DETAILS
                : options.featured
                ? ContentRowAdapter.RowType.SIMPLE
                : options.compact
                ? ContentRowAdapter.RowType.VIDEO_WITH_PROGRESS
                : ContentRowAdapter.RowType.VIDEO;
    }
}
