/*
 * Callback handed a DataResponse whose payload also carries user messages.
 */
package app.network2;

import app.network.response.MessagesHolder;

public interface BaseResponseCallback<T extends MessagesHolder> {
    void onResponse(DataResponse<T> response);
}
