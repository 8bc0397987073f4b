package video.listeners;

import android.view.View;

import com.prinorix.ui.video.VideoSuggestionActivity;

import app.deeplink.RouteController;
import timber.log.Timber;


/**
 * On click, logs the rewind and routes to the activity's current episode. It then cancels the
 * activity's timer before finishing the activity, so the activity closes with its countdown
 * stopped.
 */
public final class RewindClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    public RewindClickListener(VideoSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Timber.d("onClickRewind");
        RouteController.pushContentItem(this.activity.episode);
        this.activity.cancelTimer();
        this.activity.finish();
    }
}
