/*
 * Passes a content item only when PermissionManager.checkAndShowLock, called with the fragment's
 * context, returns false. The check runs again for each item tested.
 */
package app.tv.detail;

import androidx.fragment.app.Fragment;

import app.access.PermissionManager;
import app.content.model.ContentItem;

import h.a.j0.n_2;

public final class NotAvailableFilter implements n_2 {
    public final BaseFocusFragment fragment;

    public NotAvailableFilter(BaseFocusFragment baseFocusFragment) {
        this.fragment = baseFocusFragment;
    }

    @Override
    public final boolean a(Object obj) {
        Fragment fragment = this.fragment;
        return !PermissionManager.checkAndShowLock(fragment.getContext(), (ContentItem) obj);
    }
}
