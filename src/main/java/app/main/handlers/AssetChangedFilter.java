/*
 * Passes a ContentItem only when PermissionManager.checkAndShowLock returns false for the router's
 * activity. A true result rejects the item, and a non-ContentItem input throws ClassCastException.
 */
package app.main.handlers;

import app.access.PermissionManager;
import app.content.model.ContentItem;

public final class AssetChangedFilter implements h.a.j0.n_2 {
    public final MainRouter filterSource;

    public AssetChangedFilter(MainRouter router) {
        this.filterSource = router;
    }

    @Override
    public final boolean a(Object obj) {
        return !PermissionManager.checkAndShowLock(this.filterSource.activity, (ContentItem) obj);
    }
}
