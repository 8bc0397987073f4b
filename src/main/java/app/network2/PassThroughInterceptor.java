/*
 * ApiClient installs this as its network interceptor, so OkHttp calls it only for requests that
 * reach the network and not for responses served wholly from cache.
 */
package app.network2;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Network interceptor that passes the request on unchanged.
 */
public class PassThroughInterceptor implements Interceptor {

    public PassThroughInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain request = chain;
        return request.proceed(request.request());
    }


}
