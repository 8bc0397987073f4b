/*
 * Dialog button handler that ends the preview activity with result code -1, so whatever started it
 * receives that result, and then finishes it.
 */
package app.video.callback;

import android.content.DialogInterface;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class CloseActivityListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;

    public CloseActivityListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        // The result has to be set before finish() so that it is delivered with the closing
        // activity.
        videoPreviewActivity.setResult(-1);
        videoPreviewActivity.finish();
    }
}
