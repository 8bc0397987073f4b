package app.net.request;

import com.prinorix.network.exception.ServerException;

import app.network2.ApiError;
import app.network2.BaseResponseCallback;
import app.network.response.BooleanResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.StringReader;

/**
 * Parses a response body and delivers the result to the callback
 */
public class JsonResponseCallback extends ResponseCallback<BooleanResponse> {
	public final BaseResponseCallback<BooleanResponse> callback;
	
	public JsonResponseCallback(final BaseResponseCallback<BooleanResponse> callback) {
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(final String url, final String body) {
		// Any object body counts as success unless it has an "error" member. That member is
		// delivered as a ServerException.
		try {
			final JsonElement json = JsonParser.parseReader(new StringReader(body));
			final JsonObject jsonObject = json.getAsJsonObject();
			
			//check for failure
			if (jsonObject.has("error")) {
				// The "error" member must be an object, or this cast throws ClassCastException,
				// which is delivered as an error below.
				final JsonObject errorObject = (JsonObject) jsonObject.get("error");
				final ApiError error = gson.fromJson(errorObject, ApiError.class);
				
				dispatcher.accept(new JsonErrorNotifier(this, new ServerException(error)));
			}
			else {
				dispatcher.accept(new JsonSuccessNotifier(this, new BooleanResponse(true)));
			}
		} catch (final IllegalStateException ignored) {
			//a body that isn't a json object, such as an empty one, ends up here
			
			dispatcher.accept(new JsonSuccessNotifier(this, new BooleanResponse(false)));
		} catch (final JsonParseException | ClassCastException e) {
			dispatcher.accept(new JsonErrorNotifier(this, e));
		}
	}
	
	@Override
	public void onError(final Exception exception) {
		// Transport errors are passed to the dispatcher unchanged and are wrapped later by
		// JsonErrorNotifier.
		dispatcher.accept(new JsonErrorNotifier(this, exception));
	}
}
