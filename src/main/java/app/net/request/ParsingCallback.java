/*
 * Parses a response body into the requested type and reports a result, a server error or a
 * bad-data error through the dispatcher. The body must be exactly one JSON object, and an "error"
 * key takes precedence over the rest of the object. Parse, shape and cast failures are wrapped as
 * bad data, while transport errors from onError pass through unwrapped. Each path that completes
 * normally queues exactly one notifier.
 */
package app.net.request;

import app.network2.ApiError;
import app.network2.BaseResponseCallback;
import app.network2.Reindexable;
import app.network.response.MessagesHolder;

import com.prinorix.network.exception.BadDataException;
import com.prinorix.network.exception.ServerException;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.StringReader;

public class ParsingCallback<T extends MessagesHolder> extends ResponseCallback<T> {
    public final BaseResponseCallback<T> listener;
    public final Class<T> type;

    public ParsingCallback(Class<T> type, BaseResponseCallback<T> listener) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onSuccess(String url, String jsonString) {
        try {
            // parse the document and make sure all of it was consumed
            StringReader reader = new StringReader(jsonString);
            JsonElement element;
            try {
                JsonReader jsonReader = new JsonReader(reader);
                element = JsonParser.parseReader(jsonReader);
                if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException ge) {
                throw new JsonSyntaxException(ge);
            } catch (IOException ioException) {
                // JsonIOException is not among the outer catch types, so an I/O failure while
                // reading propagates out of onSuccess instead of being reported.
                throw new JsonIOException(ioException);
            } catch (NumberFormatException numberFormatException) {
                throw new JsonSyntaxException(numberFormatException);
            }
            // The top level must be an object. A non-object body, such as an empty one, is
            // delivered as bad data below.
            JsonObject json = element.getAsJsonObject();
            // Only the key's presence matters: {"error":"expired","items":[]} is still reported as
            // a ServerException carrying "expired", and the items are ignored.
            if (json.has("error")) {
                JsonElement error = json.get("error");
                // An object-valued error is mapped to ApiError. Any other value is used as a
                // message string, and one with no string form (null, or an array not of one) is
                // delivered as bad data below.
                if (error instanceof JsonObject) {
                    ApiError apiError = gson.fromJson(error, ApiError.class);
                    ServerException ex = new ServerException(apiError);
                    Runnable notifier = new ErrorResultNotifier(this, ex);
                    dispatcher.accept(notifier);

                } else {
                    // A number is accepted here as its text, so {"error":42} yields the message
                    // "42".
                    ServerException ex = new ServerException(error.getAsString());
                    Runnable notifier = new ErrorResultNotifier(this, ex);
                    dispatcher.accept(notifier);
                }

            } else {
                // Gson builds an instance of the stored class, which is then returned as T.
                MessagesHolder response = typecast(gson.fromJson(json, type));

                // Reindexing is applied only to responses that implement Reindexable, and before
                // the notifier is queued.
                if (response instanceof Reindexable) {
                    ((Reindexable)response).reindex();
                }

                Runnable notifier = new ResultNotifier(this, response);
                dispatcher.accept(notifier);
            }
        } catch (JsonSyntaxException | ClassCastException | IllegalStateException | UnsupportedOperationException ex) {
            Runnable notifier = new ErrorResultNotifier(this, new BadDataException(ex));
            dispatcher.accept(notifier);
        }
    }

    @Override
    public void onError(Exception ex) {
        // Transport and HTTP errors arrive already built and are passed to the error notifier
        // without wrapping.
        Runnable notifier = new ErrorResultNotifier(this, ex);
        dispatcher.accept(notifier);
    }

    @SuppressWarnings("unchecked")
    private T typecast(MessagesHolder response) throws ClassCastException {
        return (T)response;
    }
}
