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

import e.j.e.d0.a;
import e.j.e.d0.b;
import e.j.e.q;
import e.j.e.r;
import e.j.e.s;
import e.j.e.t;

import java.io.IOException;
import java.io.StringReader;

/**
 * Parses the body as one JSON object, then reports either its "error" member or the body converted
 * to the given type.
 */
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
            q element;
            try {
                a jsonReader = new a(reader);
                element = t.a(jsonReader);
                // A JSON null counts as a full parse. Anything else must be followed by the end of
                // the document, so trailing text is rejected.
                if (!(element instanceof r) && jsonReader.peek() != b.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException ge) {
                throw new JsonSyntaxException(ge);
            } catch (IOException ioException) {
                throw new JsonIOException(ioException);
            } catch (NumberFormatException numberFormatException) {
                throw new JsonSyntaxException(numberFormatException);
            }
            // The top level must be an object. A non-object body makes this call throw, and that
            // throw is not caught here.
            s json = element.i();
            if (json.a.containsKey("error")) {
                q error = json.a.get("error");
                // An object-valued error is mapped to ApiError. Any other value is used as a
                // message string.
                if (error instanceof s) {
                    ApiError apiError = gson.b(error, ApiError.class);
                    ServerException ex = new ServerException(apiError);
                    Runnable notifier = new FailureNotifier(this, ex);
                    dispatcher.accept(notifier);

                } else {
                    ServerException ex = new ServerException(error.l());
                    Runnable notifier = new FailureNotifier(this, ex);
                    dispatcher.accept(notifier);
                }

            } else {
                // The conversion uses the class passed to the constructor.
                MessagesHolder response = typecast(gson.b(json, type));

                // Only types that can be reindexed are reindexed before dispatch.
                if (response instanceof Reindexable) {
                    ((Reindexable)response).reindex();
                }

                Runnable notifier = new MessagesSuccessNotifier(this, response);
                dispatcher.accept(notifier);
            }
        } catch (JsonSyntaxException | ClassCastException ex) {
            Runnable notifier = new FailureNotifier(this, new BadDataException(ex));
            dispatcher.accept(notifier);
        }
    }

    @Override
    public void onError(Exception ex) {
        Runnable notifier = new FailureNotifier(this, ex);
        dispatcher.accept(notifier);
    }

    @SuppressWarnings("unchecked")
    private T typecast(MessagesHolder response) throws ClassCastException {
        return (T)response;
    }
}
