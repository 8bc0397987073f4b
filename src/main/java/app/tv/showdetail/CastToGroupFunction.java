/*
 * Singleton function that casts a content item to Grouped; callers filter with IsGroupPredicate
 * first, because any other item throws ClassCastException.
 */
package app.tv.showdetail;

import app.content.model.ContentItem;
import app.content.model.Grouped;

public final class CastToGroupFunction implements h.a.j0.g_2<ContentItem, Grouped> {
    public static final CastToGroupFunction INSTANCE = new CastToGroupFunction();

    private CastToGroupFunction() {
    }

    @Override
    public Grouped apply(ContentItem item) {
        return (Grouped) item;
    }
}
