/*
 * Stores each successful response body in the response cache, then hands the same body to the
 * inherited listener-based parsing and notification.
 */
package app.net.request;

import app.content.model.Content;
import app.network2.ResponseCallback;
import app.network.cache.ResponseCache;

import java.io.File;

public class CachingCallback<T extends Content> extends ListenerCallback<T> {
    public final ResponseCache cache;

    public CachingCallback(ResponseCallback<T> listener, ResponseCache cache) {
        super(listener);
        this.cache = cache;
    }

    @Override
    public void onSuccess(String url, String jsonString) {
        // The entry is written before parsing, so a body that later proves malformed or carries an
        // error is still cached.
        File file = cache.fileFor(url);
        cache.writeLock.lock();
        try {
            cache.writeEntry(url, jsonString, file);
        } finally {
            cache.writeLock.unlock();
        }
        super.onSuccess(url, jsonString);
    }
}
