/*
 * Shared function that ignores its URI argument and always returns Boolean.TRUE, so every URI
 * given to it is accepted.
 */
package app.deeplink;

import android.net.Uri;

public final class UriAcceptFunction implements h.a.j0.g_2 {
    public static final UriAcceptFunction instance = new UriAcceptFunction();

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        int i = RouteController.defaultFlags;
        return Boolean.TRUE;
    }
}
