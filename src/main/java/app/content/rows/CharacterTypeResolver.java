/*
 * Maps a content item to a character row type, picking the details variant whenever the options'
 * withDetails flag is set; the item itself is not read.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class CharacterTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final CharacterTypeResolver INSTANCE = new CharacterTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return options.withDetails ? ContentRowAdapter.RowType.CHARACTER_WITH_DETAILS : ContentRowAdapter.RowType.CHARACTER;
    }
}
