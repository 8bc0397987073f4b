package com.prinorix.app.video.callback;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

/**
 * Shows the upload percentage in the preview screen's progress dialog; runs on the UI thread.
 */
public final class UploadProgressRunnable implements Runnable {
    public final VideoPreviewActivity activity;
    public final int percent;

    public UploadProgressRunnable(VideoPreviewActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        // The dialog may be gone by the time this runs. The percentage is then dropped.
        if (activity.progressDialog != null) {
            activity.progressDialog.setProgress(percent);
        }
    }
}
