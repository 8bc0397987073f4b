/*
 * Single shared dialog button handler that cancels the dialog, so any cancel listener set on that
 * dialog runs, unlike a plain dismiss.
 */
package app.video.callback;

import android.content.DialogInterface;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = VideoPreviewActivity.VideoSaveTask.NO_FLAGS;
        dialogInterface.cancel();
    }
}
