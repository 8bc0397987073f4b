/*
 * Callback handed a DataResponse2 holding a page of Content items of the given type.
 */
package app.network2;

import app.content.model.Content;

public interface ResponseCallback<T extends Content> {
    void onResponse(DataResponse2<T> response);
}
