/*
 * Ignores each DataResponse2 passed to onResponse and exposes a static INSTANCE for reuse.
 */
package app.storage;

import app.network2.DataResponse2;
import app.network2.ResponseCallback;

public final class NoOpHandler implements ResponseCallback {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    @Override
    public final void onResponse(DataResponse2 dataResponse2) {
    }
}
