/*
 * A shared stateless function that casts a content item to UserProfile; any input that is not a
 * UserProfile throws ClassCastException.
 */
package app.social.ui;

import app.content.model.ContentItem;
import app.content.model.UserProfile;

import h.a.j0.g_2;

public final class PostCastFunction implements g_2 {

    public static final PostCastFunction instance = new PostCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (UserProfile) ((ContentItem) obj);
    }
}
