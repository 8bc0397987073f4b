package video.listeners;

import android.view.View;

import com.prinorix.ui.video.VideoSuggestionActivity;

import app.deeplink.RouteController;

import o.a.a;

public final class RewindClickListener implements View.OnClickListener {
    public final VideoSuggestionActivity activity;

    public RewindClickListener(VideoSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        a.d.a("onClickRewind", new Object[0]);
        // Re-queue the current episode, then stop the timer so it cannot fire after finishing.
        RouteController.pushContentItem(this.activity.episode);
        this.activity.cancelTimer();
        this.activity.finish();
    }
}
