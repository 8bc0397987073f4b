/*
 * Single-argument action that holds a content item and opens it as a user profile on the Navigator
 * it is given.
 */
package app.deeplink;

import app.content.model.ContentItem;
import app.content.model.UserProfile;

import h.a.j0.d_2;

public final class ReportUserProfileTarget implements d_2 {
    public final ContentItem node;

    @Override
    public final void accept(Object obj) {
        // The stored item must be a UserProfile, or the cast below throws ClassCastException.
        ContentItem contentItem = this.node;
        ((Navigator) obj).navigateUser((UserProfile) contentItem);
    }

    public ReportUserProfileTarget(ContentItem contentItem) {
        this.node = contentItem;
    }
}
