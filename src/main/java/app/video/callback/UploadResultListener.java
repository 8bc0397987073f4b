/*
 * Handles an upload response on the preview screen, doing nothing once that screen is finishing or
 * destroyed. Otherwise the progress dialog is closed in both outcomes: success shows a dialog
 * whose callback is CloseActivityListener, and a DataRequestException is logged before the
 * request-failed dialog.
 */
package app.video.callback;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import timber.log.Timber;


public final class UploadResultListener implements BaseResponseCallback {
    public final VideoPreviewActivity activity;

    public UploadResultListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onResponse(DataResponse dataResponse) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        String[] strArr = VideoPreviewActivity.INVALID_FILENAME_CHARS;
        if (videoPreviewActivity.isFinishing() || videoPreviewActivity.isDestroyed()) {
            return;
        }
        try {
            // The value is discarded; the call only tells success from a DataRequestException.
            dataResponse.getOrThrow();
            videoPreviewActivity.progressDialog.dismiss();
            AppUtils.showDialogWithCallback(videoPreviewActivity, R.string.success, videoPreviewActivity.getString(R.string.sucessfully_uploaded), new CloseActivityListener(videoPreviewActivity));
        } catch (DataRequestException e2) {
            Timber.e(e2);
            videoPreviewActivity.progressDialog.dismiss();
            AppUtils.showTitleMessageDialog(videoPreviewActivity, R.string.whoops, R.string.request_failed);
        }
    }
}
