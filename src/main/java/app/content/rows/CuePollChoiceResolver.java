/*
 * Always resolves to CUE_POLL_CHOICE, whatever the item or options hold; the shared INSTANCE is
 * stateless, so one object serves every call.
 */
package app.content.rows;

import app.content.model.ContentItem;

public final class CuePollChoiceResolver implements ContentRowAdapter.RowTypeResolver {
    public static final CuePollChoiceResolver INSTANCE = new CuePollChoiceResolver();

    @Override
    public ContentRowAdapter.RowType resolve(final ContentItem item, final ItemOptions options) {
        return ContentRowAdapter.RowType.CUE_POLL_CHOICE;
    }
}
