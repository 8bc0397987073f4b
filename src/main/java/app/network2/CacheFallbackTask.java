package app.network2;

import com.prinorix.network.cache.CacheMissException;

import app.network.cache.ResponseCache;
import app.net.request.CachingCallback;
import app.net.request.ListenerCallback;

import l.f_2;
import l.g0;

/**
 * Serves a request from the disk cache and falls back to the network on a cache miss.
 */
public final class CacheFallbackTask implements Runnable {
    public final ApiClient api;
    public final g0 request;
    public final ResponseCallback callback;

    public CacheFallbackTask(ApiClient apiClient, g0 request, ResponseCallback callback) {
        this.api = apiClient;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApiClient apiClient = this.api;
        g0 request = this.request;
        ResponseCallback callback = this.callback;
        String url = request.b.j;
        try {
            final ResponseCache cache = apiClient.diskCache;
            // The read lock is held only while reading, so the network fallback runs unlocked.
            cache.readLock.lock();
            final String json;
            try {
                json = cache.readEntry(url);
            } finally {
                cache.readLock.unlock();
            }

            new ListenerCallback<>(callback).onSuccess(url, json);
        } catch (CacheMissException error) {
            o.a.a.d.c(error);

            f_2 call = apiClient.httpClient.a(request);
            final CachingCallback cachingCallback = new CachingCallback<>(callback, apiClient.diskCache);
            ((l.p0.g.e_2) call).f(cachingCallback);
        }
    }
}
