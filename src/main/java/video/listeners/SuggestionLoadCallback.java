/*
 * Network callback for loading suggestions.
 */
package video.listeners;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.video.VideoSuggestionActivity;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.ContentResponse;
import timber.log.Timber;


public final class SuggestionLoadCallback implements BaseResponseCallback {
    public final VideoSuggestionActivity activity;

    public SuggestionLoadCallback(VideoSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        // getOrThrow either yields the response, cast to ContentResponse, or throws
        // DataRequestException. In that case the error is only logged and no suggestions are
        // shown.
        try {
            this.activity.showSuggestions((ContentResponse) dataResponse.getOrThrow());
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
