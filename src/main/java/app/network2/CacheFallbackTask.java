/*
 * Runs on ApiClient's executor when fetch has found a fresh disk entry for the URL. The entry is
 * read under the disk cache's read lock, which clearCache's write lock excludes.
 */
package app.network2;

import com.prinorix.network.cache.CacheMissException;

import app.network.cache.ResponseCache;
import app.net.request.CachingCallback;
import app.net.request.ListenerCallback;

import okhttp3.Call;
import timber.log.Timber;

/**
 * Serves a request from the disk cache and falls back to the network on a cache miss.
 */
public final class CacheFallbackTask implements Runnable {
    public final ApiClient api;
    public final okhttp3.Request request;
    public final ResponseCallback callback;

    public CacheFallbackTask(ApiClient apiClient, okhttp3.Request request, ResponseCallback callback) {
        this.api = apiClient;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiClient apiClient = this.api;
        okhttp3.Request request = this.request;
        ResponseCallback callback = this.callback;
        String url = request.url().toString();
        try {
            final ResponseCache cache = apiClient.diskCache;
            cache.readLock.lock();
            final String json;
            try {
                json = cache.readEntry(url);
            } finally {
                // The lock is released before the callback runs, so listener code never holds it.
                cache.readLock.unlock();
            }

            new ListenerCallback<>(callback).onSuccess(url, json);
        } catch (CacheMissException error) {
            Timber.e(error);

            Call call = apiClient.httpClient.newCall(request);
            final CachingCallback cachingCallback = new CachingCallback<>(callback, apiClient.diskCache);
            call.enqueue(cachingCallback);
        }
    }
}
