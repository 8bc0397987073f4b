/*
 * Dialog button handler that cancels its dialog and finishes the owning record activity, whereas
 * CancelClickListener resumes the preview.
 */
package app.video.callback;

import android.content.DialogInterface;

import java.util.Objects;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final AbstractRecordActivity owner;

    public FinishClickListener(AbstractRecordActivity abstractRecordActivity) {
        this.owner = abstractRecordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AbstractRecordActivity abstractRecordActivity = this.owner;
        // Throws before the dialog is touched if the listener was built with a null owner.
        Objects.requireNonNull(abstractRecordActivity);
        dialogInterface.cancel();
        abstractRecordActivity.finish();
    }
}
