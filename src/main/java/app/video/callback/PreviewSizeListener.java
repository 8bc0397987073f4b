/*
 * Reacts once the camera reports its frame size. It closes the waiting dialog, configures the
 * shared SurfaceRenderer, and updates the camera-switch button. Each renderer change is posted as
 * a task to the renderer's main handler, so the changes run later and in the order posted:
 * rotation, then orientation, then texture setup with the frame source.
 */
package app.video.callback;

import android.graphics.Rect;

import android.view.View;
import app.video.recorder.AttachListener;
import app.video.recorder.NullCheckTask;
import app.video.recorder.RendererRefreshTask;
import app.video.recorder.SurfaceRenderer;
import app.video.recorder.SurfaceTextureSetupTask;
import app.video.recorder.camera.FrameSource;

import java.util.Objects;

public class PreviewSizeListener implements AttachListener {
    public final AbstractRecordActivity owner;

    /**
     * Nothing needs undoing on detach.
     */
    @Override
    public void onDetached(Object obj) {
    }

    public PreviewSizeListener(AbstractRecordActivity abstractRecordActivity) {
        this.owner = abstractRecordActivity;
    }

    @Override
    public void onAttached(Object obj) {
        // The attached object must be a FrameInfo, or the cast fails.
        FrameSource.FrameInfo frameInfo = (FrameSource.FrameInfo) obj;
        this.owner.waitDialog.dismiss();
        AbstractRecordActivity abstractRecordActivity = this.owner;
        SurfaceRenderer surfaceRenderer = abstractRecordActivity.recorder;
        int i;
        // The front camera maps to a rotation of 90 and the back camera to 0.
        if (abstractRecordActivity.isFrontCamera()) {
            i = 90;
        } else {
            i = 0;
        }
        // A refresh is posted only when the rotation actually changes, for example from 0 to 90 on
        // a switch to the front camera.
        if (surfaceRenderer.rotation != i) {
            surfaceRenderer.mainHandler.post(new RendererRefreshTask(surfaceRenderer, i));
        }
        SurfaceRenderer surfaceRenderer2 = this.owner.recorder;
        int videoOrientation = this.owner.getVideoOrientation();
        Objects.requireNonNull(surfaceRenderer2);
        // Only orientations 0 to 3 are accepted; any other value throws before the orientation
        // task is posted.
        if (!(videoOrientation == 2 || videoOrientation == 1 || videoOrientation == 0 || videoOrientation == 3)) {
            throw new IllegalArgumentException("Wrong defaultDisplayOrientation parameter");
        }
        surfaceRenderer2.mainHandler.post(new NullCheckTask(surfaceRenderer2, videoOrientation));
        SurfaceRenderer surfaceRenderer3 = this.owner.recorder;
        FrameSource frameSource2 = this.owner.cameraManager;
        // The crop covers the whole frame, so a 1280x720 frame gives Rect(0, 0, 1280, 720).
        Rect rect = new Rect(0, 0, frameInfo.width, frameInfo.height);
        Objects.requireNonNull(surfaceRenderer3);
        // A missing camera manager throws here, so the texture setup task is never posted.
        if (frameSource2 == null) {
            throw new IllegalArgumentException("Data source can't be null");
        }
        surfaceRenderer3.mainHandler.post(new SurfaceTextureSetupTask(surfaceRenderer3, frameSource2, rect));
        AbstractRecordActivity abstractRecordActivity2 = this.owner;
        // With one camera or none, the switch is removed from the layout; otherwise it is
        // re-enabled.
        if (abstractRecordActivity2.cameraManager.cameraCount <= 1) {
            abstractRecordActivity2.cameraSwitch.setVisibility(View.GONE);
        } else {
            abstractRecordActivity2.cameraSwitch.setEnabled(true);
        }
    }
}
