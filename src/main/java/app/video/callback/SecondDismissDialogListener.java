/*
 * Single shared dialog button handler that dismisses the dialog without cancelling it, so no
 * cancel listener on that dialog runs.
 */
package app.video.callback;

import android.content.DialogInterface;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class SecondDismissDialogListener implements DialogInterface.OnClickListener {
    public static final SecondDismissDialogListener INSTANCE = new SecondDismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String[] strArr = VideoPreviewActivity.INVALID_FILENAME_CHARS;
        dialogInterface.dismiss();
    }
}
