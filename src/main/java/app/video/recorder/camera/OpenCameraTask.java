/*
 * First calls release, which expects the camera thread, so this task belongs on that thread. It
 * then picks the first camera facing the requested side, or camera 0 if none does, opens it with
 * the supported preview size nearest the request and continuous-video focus when offered, stores
 * it on the source, and reports through notifyOpened or notifyFailed.
 */
package app.video.recorder.camera;

import android.hardware.Camera;

import java.util.List;
import timber.log.Timber;

/**
 * Opens the camera of the requested side on the frame source's thread, closing the one open
 * before, with the preview size nearest the requested one.
 */
@SuppressWarnings("deprecation")
public class OpenCameraTask implements Runnable {
    public final FrameSource source;
    public final FrameSource.FrameInfo requested;

    public OpenCameraTask(FrameSource source, FrameSource.FrameInfo requested) {
        this.source = source;
        this.requested = requested;
    }

    @Override
    public void run() {
        source.release();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < source.cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == requested.facing) {
                cameraId = i;
                break;
            }
        }
        // With no match camera 0 is used and its info re-read, so the facing and orientation
        // reported below describe the camera actually opened.
        if (cameraId < 0 && source.cameraCount > 0) {
            cameraId = 0;
            Camera.getCameraInfo(cameraId, cameraInfo);
        }
        Camera camera = null;
        try {
            // With no cameras at all this ends in the catch below, which reports failure.
            if (cameraId < 0) {
                throw new RuntimeException("No camera");
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = nearestSize(parameters.getSupportedPreviewSizes(), requested.width, requested.height);
            int width = requested.width;
            int height = requested.height;
            if (size != null) {
                width = size.width;
                height = size.height;
                parameters.setPreviewSize(width, height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            parameters.setRecordingHint(true);
            camera.setParameters(parameters);
            source.camera = camera;
            boolean front = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            source.notifyOpened(new FrameSource.FrameInfo(cameraInfo.facing, width, height, front, cameraInfo.orientation));
        } catch (RuntimeException e) {
            Timber.e("Camera open failed: %s", e.getMessage());
            // A camera opened but not yet stored on the source is released here; once stored, the
            // source owns it.
            if (camera != null && source.camera != camera) {
                camera.release();
            }
            source.notifyFailed(requested);
        }
    }

    /**
     * Score is area difference plus width difference; the lowest wins and the first listed wins
     * ties. For 1280×720: 960×720 scores 230400 + 320, 1280×960 scores 307200, 1920×1080 scores
     * 1152000 + 640, so 960×720 is chosen.
     */
    private static Camera.Size nearestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) {
            return null;
        }
        Camera.Size nearest = null;
        long best = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long difference = Math.abs((long) size.width * size.height - (long) width * height)
                    + Math.abs(size.width - width);
            if (difference < best) {
                best = difference;
                nearest = size;
            }
        }
        return nearest;
    }
}
