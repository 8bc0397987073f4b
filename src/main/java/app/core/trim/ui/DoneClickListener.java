package app.core.trim.ui;

import android.view.View;

import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.prinorix.videorecording.trim.VideoTrimService;

/**
 * Cuts the chosen range of the clip into the destination file in the trim service, with the
 * progress shown meanwhile.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final VideoTrimActivity activity;

    public DoneClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps before the clip has loaded are ignored.
        if (!activity.loaded) {
            return;
        }
        // Playback is stopped first so the range does not keep playing during the trim.
        if (activity.playing) {
            activity.playbackTimer.stop();
        }
        // Set before the service starts, so the activity hears from the trim from the start.
        activity.trimService.listener = activity;
        activity.showProgressDialog();
        VideoTrimService.start(activity, activity.trimService, activity.originVideoPath, activity.destVideoPath,
                activity.trimProgressView.getMinValue(), activity.trimProgressView.getMaxValue());
    }
}
