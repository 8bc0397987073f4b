/*
 * Turns the record button's checked state into calls on the record screen: checked starts a new
 * part, unchecked stops the current one.
 */
package app.video.callback;

import com.prinorix.ui.view.custom.CheckedImageLayout;

public final class RecordButtonListener implements CheckedImageLayout.OnCheckedChangeListener {
    public final AbstractRecordActivity recordActivity;

    public RecordButtonListener(AbstractRecordActivity abstractRecordActivity) {
        this.recordActivity = abstractRecordActivity;
    }

    @Override
    public final void onCheckedChanged(CheckedImageLayout view, boolean checked) {
        if (checked) {
            recordActivity.startRecording();
        } else {
            recordActivity.stopRecording();
        }
    }
}
