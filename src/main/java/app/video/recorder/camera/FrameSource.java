package app.video.recorder.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.video.recorder.AttachListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import timber.log.Timber;

/**
 * The camera as a source of preview frames. The camera is opened, fed a SurfaceTexture and
 * released on its own thread; listeners hear on the main thread when a camera has opened (with
 * its frame info), when it is released, and when it fails.
 */
@SuppressWarnings("deprecation")
public class FrameSource {
    /** Handler of the camera thread. */
    public final Handler handler;
    /**
     * Listeners always hear on the main thread, whichever thread made the change.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int cameraCount;
    /**
     * Copy-on-write lists, so listeners may be added or removed while a posted notification is
     * iterating them.
     */
    public final ListenerRegistry listeners = new ListenerRegistry();
    /** Display orientation of the screen, a Configuration.ORIENTATION_* value. */
    public final int orientation;
    /** 1 when the screen asks for the front camera, 2 otherwise. */
    public final int mode;
    /** The frame of the open camera, null while none is open. */
    public volatile FrameInfo info;
    /**
     * Set and read on the camera thread only; unlike info it is not volatile.
     */
    public Camera camera;

    public FrameSource(int orientation, int mode) {
        this.orientation = orientation;
        this.mode = mode;
        // Each FrameSource starts its own camera thread here.
        HandlerThread thread = new HandlerThread("FrameSource");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        // Counted once; OpenCameraTask searches only these ids.
        this.cameraCount = Camera.getNumberOfCameras();
    }

    public FrameInfo getFrameInfo() {
        return info;
    }

    /**
     * Starts the preview into the texture.
     */
    public void attach(final SurfaceTexture surfaceTexture) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later, so the camera may be gone by then; with no camera the texture is not
                // attached and nothing is reported.
                if (camera == null || surfaceTexture == null) {
                    return;
                }
                try {
                    camera.setPreviewTexture(surfaceTexture);
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    Timber.e("Preview start failed: %s", e.getMessage());
                    notifyFailed(info);
                }
            }
        });
    }

    /**
     * Stops the preview into the texture.
     */
    public void detach(SurfaceTexture surfaceTexture) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (camera == null) {
                    return;
                }
                // The preview stops before the texture is cleared.
                camera.stopPreview();
                try {
                    camera.setPreviewTexture(null);
                } catch (IOException e) {
                    Timber.w("Preview texture not cleared: %s", e.getMessage());
                }
            }
        });
    }

    /**
     * Closes the open camera; call it on the camera thread.
     */
    public void release() {
        // Copied to a local and the field cleared first, so a second call does nothing.
        Camera current = camera;
        if (current == null) {
            return;
        }
        camera = null;
        current.stopPreview();
        current.release();
        // Captured before clearing, so listeners get the frame of the camera just closed.
        final FrameInfo released = info;
        info = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AttachListener listener : listeners.stateListeners) {
                    listener.onDetached(released);
                }
            }
        });
    }

    void notifyOpened(final FrameInfo opened) {
        // Set before posting, so getFrameInfo already returns the new frame when onAttached runs.
        info = opened;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AttachListener listener : listeners.stateListeners) {
                    listener.onAttached(opened);
                }
            }
        });
    }

    /**
     * Changes neither info nor camera; the requested frame is passed to listeners as given.
     */
    void notifyFailed(final FrameInfo requested) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnCameraFailListener listener : listeners.failListeners) {
                    listener.onCameraFailed(requested);
                }
            }
        });
    }

    /**
     * A camera side and frame: facing is a Camera.CameraInfo facing, mirrored is true for the
     * front camera, and rotation is the angle the sensor image is turned by.
     */
    public static class FrameInfo {
        public final int facing;
        public final int width;
        public final int height;
        public final boolean mirrored;
        public final int rotation;

        public FrameInfo(int facing, int width, int height, boolean mirrored, int rotation) {
            this.facing = facing;
            this.width = width;
            this.height = height;
            this.mirrored = mirrored;
            this.rotation = rotation;
        }
    }

    public static class ListenerRegistry {
        public final List<OnCameraFailListener> failListeners = new CopyOnWriteArrayList<>();
        public final List<AttachListener> stateListeners = new CopyOnWriteArrayList<>();
    }
}
