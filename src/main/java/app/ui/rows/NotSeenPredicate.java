/*
 * Accepts an item only when PermissionManager.checkAndShowLock returns false; requireContext
 * throws if the fragment is no longer attached.
 */
package app.ui.rows;

import app.content.model.ContentItem;
import app.access.PermissionManager;

import h.a.j0.n_2;

public final class NotSeenPredicate implements n_2 {

    public final FeaturedFragment fragment;

    public NotSeenPredicate(FeaturedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(Object obj) {
        return !PermissionManager.checkAndShowLock(this.fragment.requireContext(), (ContentItem) obj);
    }

}
