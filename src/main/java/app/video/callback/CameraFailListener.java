/*
 * Handles a camera that fails to open on the record screen: the wait dialog is hidden if it is
 * showing, then a two-button dialog offers "no" with FinishClickListener and "yes" with
 * CancelClickListener.
 */
package app.video.callback;

import android.app.ProgressDialog;

import app.video.recorder.camera.FrameSource;
import app.video.recorder.camera.OnCameraFailListener;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;

public final class CameraFailListener implements OnCameraFailListener {
    public final AbstractRecordActivity recordActivity;

    public CameraFailListener(AbstractRecordActivity abstractRecordActivity) {
        this.recordActivity = abstractRecordActivity;
    }

    @Override
    public final void onCameraFailed(FrameSource.FrameInfo frameInfo) {
        AbstractRecordActivity abstractRecordActivity = this.recordActivity;
        ProgressDialog progressDialog = abstractRecordActivity.waitDialog;
        // Dismissal is only attempted when the dialog exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            abstractRecordActivity.waitDialog.dismiss();
        }
        AppUtils.showTwoButtonDialog(abstractRecordActivity, (int) R.string.hey, (int) R.string.creating_video_camera_fail_massage, android.R.string.no, new FinishClickListener(abstractRecordActivity), android.R.string.yes, new CancelClickListener(abstractRecordActivity));
    }
}
