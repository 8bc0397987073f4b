package app.playback.ads;

import com.prinorix.network.exception.DataRequestException;

import app.network.response.ContentResponse;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;

/**
 * Receives the finished view's answer: the next video and the suggestions.
 */
public final class SuggestionLoader implements BaseResponseCallback<ContentResponse> {
    public final SuggestionCountdown countdown;

    public SuggestionLoader(SuggestionCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void onResponse(DataResponse<ContentResponse> response) {
        try {
            ContentResponse content = response.getOrThrow();
            // The countdown is armed only on success, so a failed request leaves any earlier
            // countdown as it was.
            countdown.setSuggestions(content.getNext(), content.getSuggested());
        } catch (DataRequestException e) {
            // A failed request is only logged; no suggestions are shown in that case.
            Timber.e(e);
        }
    }
}
