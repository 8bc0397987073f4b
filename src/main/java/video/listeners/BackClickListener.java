/*
 * Click handler that sends a view's click to the suggestion activity's onBackPressed, so the view
 * acts as a back button.
 */
package video.listeners;

import android.view.View;

import com.prinorix.ui.video.VideoSuggestionActivity;

public final class BackClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    public BackClickListener(VideoSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
