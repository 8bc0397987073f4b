/*
 * Dialog button handler that may start downloading the update recorded in UpdateState, then
 * dismisses the dialog and calls showDialog(0) on the activity.
 */
package app.tv.detail;

import android.content.DialogInterface;

import app.update.DownloadBinding;
import app.update.UpdateState;
import app.video.DownloadTask;

public final class DownloadUpdateClickListener implements DialogInterface.OnClickListener {
    public final BaseDetailActivity activity;

    public DownloadUpdateClickListener(BaseDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseDetailActivity baseDetailActivity = this.activity;
        UpdateState updateState = UpdateState.getInstance();
        ProgressListener progressListener = new ProgressListener(baseDetailActivity);
        // A task is created only when downloading is false and a link is set; the dismiss and
        // showDialog below run in every case.
        if (!updateState.downloading && updateState.link != null) {
            // The task gets the link and the file name tg_update.apk as its two string arguments,
            // with the state and a ProgressListener for the activity wrapped in DownloadBinding.
            new DownloadTask(new DownloadBinding(updateState, progressListener))
                    .execute(new String[]{updateState.link, "tg_update.apk"});
        }
        dialogInterface.dismiss();
        baseDetailActivity.showDialog(0);
    }
}
