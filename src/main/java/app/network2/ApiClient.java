/*
 * Central HTTP client that turns NetworkConfig into a base URI, owns an OkHttp cache and a
 * ResponseCache disk cache, and builds one OkHttpClient whose dispatcher shares a four-thread pool
 * with cache reads. Callers build requests with createRequest, which stamps the cache version, and
 * send them with enqueue. fetch adds paging and, when caching is allowed and the disk entry is
 * fresh, serves it through CacheFallbackTask instead of the network. clearCache empties both
 * caches.
 */
package app.network2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.prinorix.network.exception.ServerException;

import app.config.NetworkConfig;
import app.config.Request;
import app.content.model.Content;
import app.network.cache.ResponseCache;
import app.net.request.ApiRequest;
import app.net.request.CachingCallback;
import app.core.security.TlsSocketFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;
import timber.log.Timber;

public class ApiClient {
    public static final Pattern SCHEME_PATTERN = Pattern.compile("(\\w*):.*");
    /**
     * The OkHttp dispatcher, CacheFallbackTask and reportMissingCall all share this pool, so at
     * most four such tasks run at once while the rest wait in its queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final ResponseCache diskCache;
    public final okhttp3.Cache httpCache;
    public final int cacheVersion;
    public final OkHttpClient httpClient;
    public final Uri baseUri;
    public final NetworkConfig params;

    public static class ServerExceptionFactory {
        private ApiError error;

        public ServerExceptionFactory() {
        }

        public ServerException toServerException(Response response) {
            if (this.error != null) {
                return new ServerException(this.error);
            }
            Locale locale = Locale.getDefault();
            // With no ApiError set, the message names the URL and status, in the form call to
            // <url> failed: 404.
            return new ServerException(String.format(locale, "call to %1$s failed: %2$d", response.request().url(), Integer.valueOf(response.code())));
        }
    }

    /**
     * Application interceptor that logs each call's lowercased method and path, then the outcome
     * with elapsed milliseconds, and passes failures on unchanged.
     */
    public static class LoggingInterceptor implements Interceptor {
        private static final String REQUEST_TAG = "REQUEST";
        private static final String RESPONSE_TAG = "RESPONSE";

        public LoggingInterceptor() {
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            // Only the part before '?' is logged, so query parameters never reach the log.
            String path = request.url().toString().split("\\?")[0];
            Timber.tag(REQUEST_TAG).i(request.method().toLowerCase() + " " + path);
            long start = System.nanoTime();
            Response result;
            try {
                result = chain.proceed(request);
            } catch (Exception error) {
                // the chain throws IOException without declaring it
                if (error instanceof IOException) {
                    Timber.tag(RESPONSE_TAG).w(error.getClass().getName() + ": " + path);
                }
                throw error;
            }
            // Nanoseconds are divided down to whole milliseconds, so 2,500,000 ns logs as 2 ms.
            long elapsed = (System.nanoTime() - start) / 1000000;
            if (!result.isSuccessful()) {
                Timber.tag(RESPONSE_TAG).w(result.code() + ": " + path);
            } else {
                // A non-null cacheResponse means OkHttp's cache took part, which adds "cached" to
                // the line.
                String format = result.cacheResponse() != null ? "%1$d ms, status %2$d, cached" : "%1$d ms, status %2$d";
                Timber.tag(RESPONSE_TAG).i(format, elapsed, result.code());
            }
            return result;
        }
    }

    /**
     * Mutable, chainable options for fetch; the defaults allow caching and start at index 0.
     */
    public static class RequestOptions {
        private boolean allowCaching = true;
        private int startIndex;

        public int getStartIndex() {
            return this.startIndex;
        }

        public boolean isAllowCaching() {
            return this.allowCaching;
        }

        public RequestOptions withAllowCaching(boolean value) {
            this.allowCaching = value;
            return this;
        }

        public RequestOptions withStartIndex(int value) {
            this.startIndex = value;
            return this;
        }
    }

    public ApiClient(Context context, NetworkConfig params, int cacheVersion) {
        this.params = params;
        this.cacheVersion = cacheVersion;
        String protocol = params.getProtocol();
        Matcher matcher = SCHEME_PATTERN.matcher(protocol);
        String scheme = matcher.matches() ? matcher.group(1) : protocol;

        baseUri = new Uri.Builder()
                .scheme(scheme)
                .encodedAuthority(params.getHost())
                .build();

        // 52428800 bytes is 50 MiB, stored under okhttp_cache in the app cache directory.
        httpCache = new okhttp3.Cache(new File(context.getCacheDir(), "okhttp_cache"), 52428800);
        // Disk entries stay fresh as long as the requests' Cache-Control max-age (300 s).
        diskCache = new ResponseCache(context.getCacheDir(), TimeUnit.SECONDS.toMillis(300));

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // Giving the dispatcher the fixed pool caps running async calls at four threads; further
        // calls wait in the pool's queue.
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher(executor);
        builder.dispatcher(dispatcher);
        // Logging runs at application level and the pass-through interceptor at network level, so
        // logging sees each call once, cache hits and redirects included.
        builder.addInterceptor(new LoggingInterceptor());
        builder.addNetworkInterceptor(new PassThroughInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        // Write and read time out after 30 seconds, while the connect timeout keeps OkHttp's
        // default.
        builder.writeTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.cache(httpCache);
        // enable TLS 1.2 explicitly below API 22
        if (Build.VERSION.SDK_INT < 22) {
            try {
                builder.sslSocketFactory(new TlsSocketFactory());
                // The specs are listed in this order: TLS 1.2 only, then the compatible TLS spec,
                // then cleartext.
                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec tlsSpec = specBuilder.build();
                ArrayList<ConnectionSpec> specs = new ArrayList<>();
                specs.add(tlsSpec);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception error) {
                // On failure the error is only logged, and the client is built with whatever was
                // set before the exception.
                Timber.e("OkHttpTLSCompat Error while setting TLS 1.2 %s", error.getMessage());
            }
        }
        httpClient = builder.build();
    }

    public void clearCache() {
        Timber.i("clearing local data cache");
        // The write lock stops CacheFallbackTask, which reads under the read lock, from reading
        // while entries are cleared; finally releases it even if clear throws.
        diskCache.writeLock.lock();
        try {
            diskCache.clear();
        } finally {
            diskCache.writeLock.unlock();
        }

        try {
            // An IOException from evicting the OkHttp cache is logged and not rethrown.
            httpCache.evictAll();
        } catch (IOException error) {
            Timber.e(error);
        }
    }

    public ApiRequest createRequest(Request request) {
        // Every request built here carries this client's cacheVersion.
        ApiRequest req = new ApiRequest(params, request, baseUri, true);
        req.cacheVersion = cacheVersion;
        return req;
    }

    // Other names the callers use for createRequest and enqueue.
    public ApiRequest create(Request request) {
        return createRequest(request);
    }

    public ApiRequest newRequest(Request request) {
        return createRequest(request);
    }

    public void execute(ApiRequest request, Callback callback) {
        enqueue(request, callback);
    }

    public void send(ApiRequest request, Callback callback) {
        enqueue(request, callback);
    }

    public void enqueue(ApiRequest request, Callback callback) {
        // When the request's config is not ready, the callback still gets a failure, but on a pool
        // thread and never synchronously on the caller's thread.
        if (!request.request.isReady()) {
            executor.execute(() -> reportMissingCall(callback));
            return;
        }

        final okhttp3.Request req = request.buildRequest();
        httpClient.newCall(req).enqueue(callback);
    }

    public final void reportMissingCall(Callback callback) {
        final OkHttpClient client = this.httpClient;
        // The placeholder call exists only so onFailure receives a Call; it is never executed.
        final okhttp3.Request.Builder howToMakeCallSound = new okhttp3.Request.Builder();
        howToMakeCallSound.url("http://emptyurl");
        final Call call = client.newCall(howToMakeCallSound.build());
        callback.onFailure(call, new IOException("call not found"));
    }

    public <T extends Content> void fetch(Request request, RequestOptions options, ResponseCallback<T> callback) {
        int start = options.getStartIndex();
        ApiRequest req = createRequest(request);
        // The start index is added before the URL is built, so freshness is checked against the
        // URL of that exact page.
        req.queryParams.put("start", String.valueOf(start));
        okhttp3.Request callRequest = req.buildRequest();
        // When caching is disallowed, the disk check is skipped and a network call is forced;
        // either way, the same ResponseCallback receives the result.
        if (options.isAllowCaching() && diskCache.isFresh(callRequest.url().toString())) {
            executor.submit(new CacheFallbackTask(this, callRequest, callback));
        } else {
            Call call = httpClient.newCall(callRequest);
            // Network responses pass through CachingCallback, which is given the disk cache along
            // with the caller's callback.
            final CachingCallback<T> cachingCallback = new CachingCallback<>(callback, diskCache);
            call.enqueue(cachingCallback);
        }
    }
}
