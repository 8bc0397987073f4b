/*
 * A click closes the trim screen. RESULT_CANCELED is set before finish, so the activity that
 * started it receives a cancelled result.
 */
package app.core.trim.ui;

import android.app.Activity;
import android.view.View;

import com.prinorix.videorecording.trim.VideoTrimActivity;

/**
 * Leaves the trim screen without a result.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final VideoTrimActivity activity;

    public CancelClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
