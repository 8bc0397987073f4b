/*
 * Dialog button handler that cancels its dialog and then restarts the camera preview of the owning
 * record activity.
 */
package app.video.callback;

import android.content.DialogInterface;

import java.util.Objects;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final AbstractRecordActivity owner;

    public CancelClickListener(AbstractRecordActivity abstractRecordActivity) {
        this.owner = abstractRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AbstractRecordActivity abstractRecordActivity = this.owner;
        // Throws a NullPointerException before the dialog is touched if the listener was built
        // with a null owner.
        Objects.requireNonNull(abstractRecordActivity);
        dialogInterface.cancel();
        abstractRecordActivity.startCameraPreview();
    }
}
