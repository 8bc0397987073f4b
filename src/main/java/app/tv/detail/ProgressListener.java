/*
 * Download callback for an update started from a detail activity. It mirrors progress into the
 * activity's progress dialog, and at 100 or more it resets the bar to 0 and dismisses the dialog.
 * When the download ends, it installs the update only for result code 1 and then finishes the
 * activity in every case.
 */
package app.tv.detail;

import android.app.ProgressDialog;

import app.update.DownloadCallback;
import app.update.UpdateState;

public class ProgressListener implements DownloadCallback {
    public final BaseDetailActivity activity;

    public ProgressListener(BaseDetailActivity baseDetailActivity) {
        this.activity = baseDetailActivity;
    }

    @Override
    public void onResult(int i2) {
        if (i2 == 1) {
            UpdateState.getInstance().installUpdate(this.activity);
        }
        this.activity.finish();
    }

    @Override
    public void onProgress(int i2) {
        ProgressDialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.activity.progressDialog.setProgress(i2);
            if (i2 >= 100) {
                this.activity.progressDialog.setProgress(0);
                this.activity.dismissDialog(0);
            }
        }
    }
}
