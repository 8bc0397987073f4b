package app.net.request;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.network.exception.DataRequestException;
import com.google.gson.JsonSyntaxException;

import app.network2.ServerExceptionFactory;
import app.config.AppUtils;

import java.io.IOException;

import l.k0;
import l.m0;

/**
 * Base for OkHttp-style callbacks. Subclasses get onSuccess with the request URL and body text, or
 * onError with one exception.
 */
public abstract class ResponseCallback<T> implements l.g_2 {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posts to the main looper by default. Replace it to run notifications on another thread.
     */
    public h.a.j0.d_2<Runnable> dispatcher = mainHandler::post;
    public final e.j.e.k_2 gson = AppUtils.createGson();

    public abstract void onSuccess(String url, String jsonString);

    public abstract void onError(Exception ex);

    @Override
    public void a(l.f_2 call, k0 response) {
        m0 body = response.h;
        // Reads the body in full before closing it, so it cannot be read again after this point.
        String responseJson = body.e();
        body.close();

        if (response.d()) {
            // The URL is taken from the call's original request and passed along so subclasses can
            // key on it.
            String url = ((l.p0.g.e_2) call).t.b.j;
            onSuccess(url, responseJson);

        } else if (responseJson != null && responseJson.length() > 0) {
            try {
                ServerExceptionFactory errorFactory =
                        (ServerExceptionFactory) gson.e(responseJson, ServerExceptionFactory.class);
                // The parser may return null, and that case falls back to the generic error.
                if (errorFactory != null) {
                    Exception ex = errorFactory.toServerException(response);
                    onError(ex);
                } else {
                    onError(new DataRequestException("unidentified server error"));
                }
            } catch (IllegalStateException | JsonSyntaxException ex) {
                onError(new DataRequestException("unidentified server error"));
            }

        } else {
            onError(new DataRequestException("unidentified server error"));
        }
    }

    @Override
    public void b(l.f_2 call, IOException ex) {
        onError(ex);
    }
}
