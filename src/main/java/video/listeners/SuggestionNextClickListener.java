/*
 * On click, always cancels the activity's timer, then finishes with the current episode and true
 * only when currentEpisode is non-null.
 */
package video.listeners;

import android.view.View;

import com.prinorix.ui.video.VideoSuggestionActivity;

public final class SuggestionNextClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    public SuggestionNextClickListener(VideoSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cancelTimer();
        if (this.activity.currentEpisode != null) {
            this.activity.finishWithEpisode(this.activity.currentEpisode, true);
        }
    }
}
