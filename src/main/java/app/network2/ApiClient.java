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

import l.e0;
import l.f_2;
import l.g0;
import l.g_2;
import l.k0;
import l.n_2;
import l.o0;
import l.p0.l.h_2;

/**
 * Builds the HTTP client and serves requests from the network or from the disk cache.
 */
public class ApiClient {
    public static final Pattern SCHEME_PATTERN = Pattern.compile("(\\w*):.*");
    /**
     * The same pool runs the HTTP dispatcher and the cache tasks.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final ResponseCache diskCache;
    public final l.d_2 httpCache;
    public final int cacheVersion;
    public final e0 httpClient;
    public final Uri baseUri;
    public final NetworkConfig params;

    public static class ServerExceptionFactory {
        private ApiError error;

        public ServerExceptionFactory() {
        }

        public ServerException toServerException(k0 response) {
            // An attached API error takes priority over the generic message with URL and status
            // code.
            if (this.error != null) {
                return new ServerException(this.error);
            }
            Locale locale = Locale.getDefault();
            return new ServerException(String.format(locale, "call to %1$s failed: %2$d", response.b.b, Integer.valueOf(response.e_3)));
        }
    }

    public static class LoggingInterceptor implements l.b0 {
        private static final String REQUEST_TAG = "REQUEST";
        private static final String RESPONSE_TAG = "RESPONSE";

        public LoggingInterceptor() {
        }

        @Override
        public k0 a(l.b0.a chain) {
            g0 request = ((l.p0.h.g_2) chain).f;
            // Drops the query string so parameters stay out of the logs.
            String path = request.b.j.split("\\?")[0];
            o.a.a.c(REQUEST_TAG).f(request.c.toLowerCase() + " " + path);
            long start = System.nanoTime();
            k0 result;
            try {
                result = ((l.p0.h.g_2) chain).b(request);
            } catch (Exception error) {
                // the chain throws IOException without declaring it
                if (error instanceof IOException) {
                    o.a.a.c(RESPONSE_TAG).j(error.getClass().getName() + ": " + path);
                }
                // Rethrows after logging; the interceptor does not swallow the failure.
                throw error;
            }
            // Converts nanoseconds to milliseconds.
            long elapsed = (System.nanoTime() - start) / 1000000;
            if (!result.d()) {
                o.a.a.c(RESPONSE_TAG).j(result.e_3 + ": " + path);
            } else {
                // A cache response being present marks the request as served from the HTTP cache.
                String format = result.j != null ? "%1$d ms, status %2$d, cached" : "%1$d ms, status %2$d";
                o.a.a.c(RESPONSE_TAG).f(format, elapsed, result.e_3);
            }
            return result;
        }
    }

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
        // Falls back to the raw protocol string when it has no colon.
        String scheme = matcher.matches() ? matcher.group(1) : protocol;

        baseUri = new Uri.Builder()
                .scheme(scheme)
                .encodedAuthority(params.getHost())
                .build();

        // 52428800 bytes is a 50 MiB HTTP cache.
        httpCache = new l.d_2(new File(context.getCacheDir(), "okhttp_cache"), 52428800);
        diskCache = new ResponseCache(context.getCacheDir(), cacheVersion);

        e0.a builder = new e0.a();
        // Redirect flags on the builder.
        builder.h = true;
        builder.i = true;
        l.r dispatcher = new l.r();
        dispatcher.a = executor;
        builder.a = dispatcher;
        builder.c.add(new LoggingInterceptor());
        builder.d.add(new PassThroughInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        builder.w = l.p0.c_2.b("timeout", 30L, unit);
        builder.v = l.p0.c_2.b("timeout", 30L, unit);
        builder.k_3 = httpCache;
        // enable TLS 1.2 explicitly below API 22
        if (Build.VERSION.SDK_INT < 22) {
            try {
                builder.a(new TlsSocketFactory(), h_2.a_4.n());
                n_2.a specBuilder = new n_2.a(n_2.g);
                specBuilder.f(o0.TLS_1_2);
                n_2 tlsSpec = specBuilder.a();
                ArrayList<n_2> specs = new ArrayList<>();
                specs.add(tlsSpec);
                specs.add(n_2.h);
                specs.add(n_2.i);
                builder.q_2 = l.p0.c_2.x(specs);
            } catch (Exception error) {
                o.a.a.d.b("OkHttpTLSCompat Error while setting TLS 1.2 %s", error.getMessage());
            }
        }
        httpClient = new e0(builder);
    }

    public void clearCache() {
        o.a.a.d.f("clearing local data cache");
        // The write lock keeps cache readers from seeing a partial delete.
        diskCache.writeLock.lock();
        try {
            diskCache.deleteAll();
        } finally {
            diskCache.writeLock.unlock();
        }

        try {
            httpCache.a();
        } catch (IOException error) {
            o.a.a.d.c(error);
        }
    }

    public ApiRequest createRequest(Request request) {
        ApiRequest req = new ApiRequest(params, request, baseUri, true);
        req.cacheVersion = cacheVersion;
        return req;
    }

    /**
     * A request whose config is not ready fails asynchronously through the callback rather than
     * throwing.
     */
    public void enqueue(ApiRequest request, g_2 callback) {
        if (!request.requestConfig.isReady()) {
            executor.execute(() -> reportMissingCall(callback));
            return;
        }

        final g0 req = request.buildRequest();
        ((l.p0.g.e_2) httpClient.a(req)).f(callback);
    }

    /**
     * Builds a dummy call so the failure callback gets a non-null call object.
     */
    public final void reportMissingCall(g_2 callback) {
        final e0 client = this.httpClient;
        final g0.a howToMakeCallSound = new g0.a();
        howToMakeCallSound.f("http://emptyurl");
        final f_2 call = client.a(howToMakeCallSound.a());
        callback.b(call, new IOException("call not found"));
    }

    public <T extends Content> void fetch(Request request, RequestOptions options, ResponseCallback<T> callback) {
        int start = options.getStartIndex();
        ApiRequest req = createRequest(request);
        req.queryParams.put("start", String.valueOf(start));
        g0 callRequest = req.buildRequest();
        // Fresh disk entries are served off-thread; otherwise the response is fetched and written
        // to the cache.
        if (options.isAllowCaching() && diskCache.isFresh(callRequest.b.j)) {
            executor.submit(new CacheFallbackTask(this, callRequest, callback));
        } else {
            f_2 call = httpClient.a(callRequest);
            final CachingCallback<T> cachingCallback = new CachingCallback<>(callback, diskCache);
            ((l.p0.g.e_2) call).f(cachingCallback);
        }
    }
}
