/*
 * Runnable that, when run, passes its stored URI to RouteController.pushUri.
 */
package app.deeplink;

import android.net.Uri;

public final class UriReleaseTask implements Runnable {
    public final Uri uri;

    public UriReleaseTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void run() {
        RouteController.pushUri(this.uri);
    }
}
