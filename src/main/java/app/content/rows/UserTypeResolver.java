/*
 * Picks a user row type from the item's display type, testing "stats" before "header", so an item
 * matching both becomes USER_STATS; anything else becomes USER, and the options are ignored.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class UserTypeResolver implements ContentRowAdapter.RowTypeResolver {
    public static final UserTypeResolver INSTANCE = new UserTypeResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return item.matchesDisplayType("stats")
                ? ContentRowAdapter.RowType.USER_STATS
                : item.matchesDisplayType("header")
                ? ContentRowAdapter.RowType.USER_HEADER
                : ContentRowAdapter.RowType.USER;
    }
}
