/*
 * Dialog button handler that closes the preview activity with result code -1; VideoUploadListener
 * attaches it to the confirmation dialog shown after an upload succeeds.
 */
package app.video.callback;

import android.content.DialogInterface;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class ConfirmCloseListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;

    public ConfirmCloseListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        // The result is set before finish() so it travels with the closing activity.
        videoPreviewActivity.setResult(-1);
        videoPreviewActivity.finish();
    }
}
