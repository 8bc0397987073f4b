/*
 * Tells whether the app's settings helper grants access to one PostType, passed as an Object and
 * wrapped as a one-element set inside a one-element set.
 */
package app.feed.showcase;

import posts.PostType;

import com.prinorix.app.App;

import java.util.Collections;

public final class AccessPredicate implements h.a.j0.n_2 {

    public static final AccessPredicate INSTANCE = new AccessPredicate();

    @Override
    public boolean a(final Object t) {
        final PostType postType = (PostType) t;
        return App.instance.appComponent.getSettingsHelper()
                .hasAccess(Collections.singleton(Collections.singleton(postType.getValue())));
    }

}
