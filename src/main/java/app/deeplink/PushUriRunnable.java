/*
 * Runnable that holds a Uri and passes it to the static RouteController.pushUri when it runs.
 */
package app.deeplink;

import android.net.Uri;

public final class PushUriRunnable implements Runnable {
    public final Uri uri;

    @Override
    public final void run() {
        RouteController.pushUri(this.uri);
    }

    public PushUriRunnable(Uri uri) {
        this.uri = uri;
    }
}
