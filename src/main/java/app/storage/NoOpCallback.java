/*
 * Response callback that ignores every DataResponse2 it receives, with one static instance for
 * reuse.
 */
package app.storage;

import app.network2.DataResponse2;
import app.network2.ResponseCallback;

public final class NoOpCallback implements ResponseCallback {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onResponse(DataResponse2 dataResponse2) {
    }
}
