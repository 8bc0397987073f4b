/*
 * Shared function that returns the URI it was given, unchanged; it is only cast to Uri along the
 * way.
 */
package app.deeplink;

import android.net.Uri;

public final class UriIdentityFunction implements h.a.j0.g_2 {
    public static final UriIdentityFunction instance = new UriIdentityFunction();

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        int i = RouteController.defaultFlags;
        return uri;
    }
}
