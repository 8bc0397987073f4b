/*
 * Runs when a recording reaches its length limit: it stops recording, tells the user with a toast,
 * and fixes the timer display at the limit.
 */
package app.video.callback;

import app.config.AppUtils;

import com.rcs.socialclub.tv.R;

public final class MaxDurationRunnable implements Runnable {
    public final AbstractRecordActivity owner;

    public MaxDurationRunnable(AbstractRecordActivity abstractRecordActivity) {
        this.owner = abstractRecordActivity;
    }

    @Override
    public final void run() {
        AbstractRecordActivity abstractRecordActivity = this.owner;
        abstractRecordActivity.stopRecording();
        AppUtils.showShortToast(abstractRecordActivity, R.string.max_record_duration);
        // Removes every pending timer tick so the display is not overwritten after this point.
        abstractRecordActivity.elapsedTimer.tickHandler.removeCallbacksAndMessages(null);
        // Shows the limit itself rather than the last measured time, so the text and the progress
        // bar both read as full.
        abstractRecordActivity.durationText.setText(abstractRecordActivity.formatTime(abstractRecordActivity.maxDurationMs));
        abstractRecordActivity.progressBar.setProgress(abstractRecordActivity.maxDurationMs);
    }
}
