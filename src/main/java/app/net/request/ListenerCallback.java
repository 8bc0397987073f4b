/*
 * Turns a raw JSON body into a paged response and reports the outcome to the dispatcher as a
 * success or error notifier. Parse failures, empty bodies and server-reported errors all become
 * error notifiers, while transport errors from onError pass through unwrapped. A successful
 * response is reindexed before it is delivered.
 */
package app.net.request;

import app.content.model.Content;

import app.network.response.PagedResponse;

import com.prinorix.network.exception.BadDataException;
import com.prinorix.network.exception.ServerException;
import com.google.gson.JsonSyntaxException;

public class ListenerCallback<T extends Content> extends ResponseCallback<PagedResponse<T>> {
    public final app.network2.ResponseCallback<T> listener;

    public ListenerCallback(app.network2.ResponseCallback<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url, String jsonString) {
        try {
            // Gson yields null for an empty body, which the next check turns into bad data.
            PagedResponse<T> response = typecast((PagedResponse) gson.fromJson(jsonString, PagedResponse.class));
            if (response == null) {
                throw new JsonSyntaxException("Empty response body");
            }

            if (response.hasError()) {
                ServerException ex = new ServerException(response.getError());
                Runnable notifier = new RequestErrorNotifier(this, ex);
                dispatcher.accept(notifier);

            } else {
                // Reindexing happens before the notifier is queued, so the listener only sees an
                // indexed response.
                response.reindex();
                Runnable notifier = new RequestSuccessNotifier(this, response);
                dispatcher.accept(notifier);
            }

        } catch (JsonSyntaxException | ClassCastException ex) {
            Runnable notifier = new RequestErrorNotifier(this, new BadDataException(ex));
            dispatcher.accept(notifier);

        } catch (IllegalArgumentException ex) {
            // Illegal argument errors raised while parsing are reported as bad data, the same as
            // syntax errors.
            Runnable notifier = new RequestErrorNotifier(this, new BadDataException(ex));
            dispatcher.accept(notifier);
        }
    }

    @Override
    public void onError(Exception ex) {
        Runnable notifier = new RequestErrorNotifier(this, ex);
        dispatcher.accept(notifier);
    }

    @SuppressWarnings("unchecked")
    private PagedResponse<T> typecast(PagedResponse response) throws ClassCastException {
        return response;
    }
}
