/*
 * Bridges OkHttp's asynchronous callbacks to two abstract hooks: onSuccess receives the request
 * URL and the full body text, and onError receives an exception. Subclasses queue their notifiers
 * through dispatcher, which by default posts them to the main thread's handler.
 */
package app.net.request;

import android.os.Handler;
import android.os.Looper;

import com.prinorix.network.exception.DataRequestException;
import com.google.gson.JsonSyntaxException;

import app.network2.ApiClient.ServerExceptionFactory;
import app.config.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ResponseCallback<T> implements okhttp3.Callback {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final, so the dispatch target can be replaced after construction; the default posts each
     * Runnable to the main looper.
     */
    public h.a.j0.d_2<Runnable> dispatcher = mainHandler::post;
    public final com.google.gson.Gson gson = AppUtils.createGson();

    public abstract void onSuccess(String url, String jsonString);

    public abstract void onError(Exception ex);

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // The body is read in full before the status is checked, since an error body is parsed
        // too.
        String responseJson = body.string();
        body.close();

        if (response.isSuccessful()) {
            String url = call.request().url().toString();
            onSuccess(url, responseJson);

        } else if (responseJson != null && responseJson.length() > 0) {
            try {
                ServerExceptionFactory errorFactory =
                        (ServerExceptionFactory) gson.fromJson(responseJson, ServerExceptionFactory.class);
                // A null result from Gson falls back to the same generic error as a failed parse.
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
    public void onFailure(Call call, IOException ex) {
        onError(ex);
    }
}
