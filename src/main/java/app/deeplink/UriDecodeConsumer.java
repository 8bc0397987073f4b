/*
 * When accept receives a Navigator, decodes the percent escapes in the whole stored URI string and
 * opens the result. For example, "%20" becomes a space.
 */
package app.deeplink;

import android.net.Uri;

public final class UriDecodeConsumer implements h.a.j0.d_2 {
    public final Uri uri;

    public UriDecodeConsumer(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void accept(Object obj) {
        Uri uri = this.uri;
        Navigator navigator = (Navigator) obj;
        int i = RouteController.defaultFlags;
        navigator.openUrlPath(Uri.decode(uri.toString()));
    }
}
