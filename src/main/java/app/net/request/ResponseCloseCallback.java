/*
 * An okhttp Callback for calls whose results are not used. It closes each response so the
 * connection is released, and it ignores failures.
 */
package app.net.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCloseCallback implements Callback {
	@Override
	public void onFailure(final Call call, final IOException e) {
		//failures are ignored
	}
	
	@Override
	public void onResponse(final Call call, final Response response) {
		response.close();
	}
}
