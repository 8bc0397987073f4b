/*
 * Singleton test that passes only items implementing Grouped, guarding the cast done by
 * CastToGroupFunction.
 */
package app.tv.showdetail;

import app.content.model.ContentItem;
import app.content.model.Grouped;

public final class IsGroupPredicate implements h.a.j0.n_2<ContentItem> {
    public static final IsGroupPredicate INSTANCE = new IsGroupPredicate();

    private IsGroupPredicate() {
    }

    @Override
    public boolean a(ContentItem item) {
        return item instanceof Grouped;
    }
}
