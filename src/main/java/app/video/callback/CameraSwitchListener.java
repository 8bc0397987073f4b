/*
 * Reopens the camera with the facing chosen by the record screen's switch. The switch is disabled
 * and the wait dialog shown while the open request runs on the camera handler.
 */
package app.video.callback;

import android.widget.CompoundButton;

import app.video.recorder.camera.FrameSource;
import app.video.recorder.camera.OpenCameraTask;

import java.util.Objects;

public final class CameraSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AbstractRecordActivity recordActivity;

    public CameraSwitchListener(AbstractRecordActivity abstractRecordActivity) {
        this.recordActivity = abstractRecordActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
        AbstractRecordActivity abstractRecordActivity = this.recordActivity;
        // Unchecked asks for facing 1 and checked for facing 0, the same codes startCameraPreview
        // uses.
        int i = !z2 ? 1 : 0;
        FrameSource frameSource = abstractRecordActivity.cameraManager;
        // Nothing happens without a frame source or current frame info, or when the camera already
        // has the requested facing.
        if (frameSource == null || frameSource.getFrameInfo() == null || abstractRecordActivity.cameraManager.getFrameInfo().facing == i) {
            return;
        }
        FrameSource frameSource2 = abstractRecordActivity.cameraManager;
        int i2 = abstractRecordActivity.getDefaultSize().width;
        int i3 = abstractRecordActivity.getDefaultSize().height;
        Objects.requireNonNull(frameSource2);
        FrameSource.FrameInfo frameInfo = new FrameSource.FrameInfo(i, i2, i3, false, 0);
        frameSource2.handler.post(new OpenCameraTask(frameSource2, frameInfo));
        abstractRecordActivity.waitDialog.show();
        abstractRecordActivity.cameraSwitch.setEnabled(false);
    }
}
