/*
 * Chooses between the two game row types from options.withDetails alone: true gives
 * GAME_WITH_DETAILS, false gives GAME, and the item argument is never read.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class GameTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final GameTypeResolver INSTANCE = new GameTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return options.withDetails
                ? ContentRowAdapter.RowType.GAME_WITH_DETAILS
                : ContentRowAdapter.RowType.GAME;
    }
}
