/*
 * Handles the server's answer to the check made before an upload on the preview screen. An allowed
 * answer starts the upload. Any other answer opens the parent-approval dialog with the form the
 * server returned.
 */
package app.video.callback;

import app.network2.BaseResponseCallback;
import app.network2.DataResponse;
import app.network.response.FormResponse;

import com.prinorix.network.exception.DataRequestException;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import timber.log.Timber;


public final class VideoResponseListener implements BaseResponseCallback {
    public final VideoPreviewActivity activity;

    @Override
    public final void onResponse(DataResponse dataResponse) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        // The response is ignored once the activity is finishing or destroyed, so no upload or
        // dialog starts on a closing screen.
        if (!videoPreviewActivity.isFinishing() && !videoPreviewActivity.isDestroyed()) {
            try {
                FormResponse formResponse = (FormResponse) dataResponse.getOrThrow();
                if (formResponse.isAllowed()) {
                    videoPreviewActivity.uploadVideo();
                } else {
                    videoPreviewActivity.showParentApprovalDialog(formResponse.getForm());
                }
            } catch (DataRequestException e) {
                Timber.e(e);
            }
        }
    }

    public VideoResponseListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }
}
