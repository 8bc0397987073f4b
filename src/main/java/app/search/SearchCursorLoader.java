/*
 * Builds a search cursor from the items of a paged response and passes it to the emitter: on
 * success e gets the cursor and then i is called; on a request failure d gets null and the method
 * returns.
 */
package app.search;

import android.database.Cursor;

import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;

import com.prinorix.globalsearch.GlobalSearchProvider;
import com.prinorix.network.exception.DataRequestException;

import h.a.i0.a;

public final class SearchCursorLoader implements ResponseCallback {
    public final a emitter;

    public SearchCursorLoader(a emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResponse(DataResponse2 response) {
        boolean success = false;
        Cursor cursor = null;
        try {
            cursor = GlobalSearchProvider.buildCursor(((PagedResponse) response.getData()).getItems());
            success = true;
        } catch (DataRequestException e) {
            e.printStackTrace();
        } finally {
            // Because this check sits in finally, d(null) also runs when another exception
            // escapes, such as a failed cast of the response data, before that exception
            // propagates.
            if (!success) {
                emitter.d(null);
            }
        }

        if (!success) {
            return;
        }

        emitter.e(cursor);
        emitter.i();
    }
}
