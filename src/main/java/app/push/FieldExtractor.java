/*
 * Picks the authClient field out of the app's component holder, through one shared stateless
 * instance.
 */
package app.push;

import app.di.AppComponents;
import app.network2.ApiRequests;

public final class FieldExtractor implements h.a.j0.g_2<AppComponents, ApiRequests> {

    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public ApiRequests apply(AppComponents components) {
        return components.authClient;
    }
}
