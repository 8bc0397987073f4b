/*
 * Shared function that ignores its URI argument and always returns Boolean.FALSE, so every URI
 * given to it is declined.
 */
package app.deeplink;

import android.net.Uri;

public final class UriRejectFunction implements h.a.j0.g_2 {
    public static final UriRejectFunction instance = new UriRejectFunction();

    @Override
    public final Object apply(Object obj) {
        Uri uri = (Uri) obj;
        int i = RouteController.defaultFlags;
        return Boolean.FALSE;
    }
}
