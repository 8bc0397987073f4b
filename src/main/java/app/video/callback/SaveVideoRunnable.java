/*
 * Checks the name typed on the preview screen. If the name passes, it shows a progress dialog and
 * starts a VideoSaveTask with the video path and that name. A name fails if it contains any
 * character from INVALID_FILENAME_CHARS, or if canonical resolution turns it into a different file
 * name. An I/O error also makes it fail.
 */
package app.video.callback;

import android.app.ProgressDialog;

import app.config.AppUtils;

import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import java.io.File;
import java.io.IOException;

public final class SaveVideoRunnable implements Runnable {
    public final VideoPreviewActivity activity;

    public SaveVideoRunnable(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void run() {
        // Starts as invalid; only a full pass through the loop followed by a matching canonical
        // name sets it to true.
        boolean z = false;
        VideoPreviewActivity videoPreviewActivity = this.activity;
        String obj = videoPreviewActivity.nameInput.getText().toString();
        // Resolved against the working directory; the File is used only to test the name.
        File file = new File(obj);
        try {
            String[] strArr = VideoPreviewActivity.INVALID_FILENAME_CHARS;
            int length = strArr.length;
            int i = 0;
            while (true) {
                // Reached only when no listed character matched; "a/b", for example, canonically
                // names "b", so it still fails.
                if (i >= length) {
                    // the name must not resolve to a path
                    z = file.getCanonicalFile().getName().equals(obj);
                    break;
                } else if (obj.contains(strArr[i])) {
                    // The first listed character found ends the scan with the name still invalid.
                    break;
                } else {
                    i++;
                }
            }
        } catch (IOException e) {
            // an unresolvable name counts as invalid
            z = false;
        }
        if (z) {
            ProgressDialog progressDialog = new ProgressDialog(videoPreviewActivity);
            // The dialog is stored on the activity so it remains reachable after this runnable
            // returns.
            videoPreviewActivity.uploadDialog = progressDialog;
            progressDialog.setProgressStyle(0);
            videoPreviewActivity.uploadDialog.setTitle(R.string.preview_save_progress_title);
            videoPreviewActivity.uploadDialog.setMessage(videoPreviewActivity.getString(R.string.please_wait));
            videoPreviewActivity.uploadDialog.show();
            // The task receives the source video path first and the chosen name second.
            new VideoPreviewActivity.VideoSaveTask(videoPreviewActivity).execute(new String[]{videoPreviewActivity.videoPath, obj});
        } else {
            AppUtils.showShortToast(videoPreviewActivity, R.string.video_name_invalid);
        }
    }
}
