/*
 * Shows the photos-blocked snackbar anchored to the preview screen's blurBackground view, packaged
 * as a Runnable so it can be posted.
 */
package app.video.callback;

import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;

public final class ShowPhotosBlockedRunnable implements Runnable {
    public final VideoPreviewActivity activity;

    public ShowPhotosBlockedRunnable(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void run() {
        AppUtils.showSnackbar(this.activity.findViewById(R.id.blurBackground), R.string.photos_blocked);
    }
}
