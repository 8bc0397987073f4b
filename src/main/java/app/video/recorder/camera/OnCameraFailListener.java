package app.video.recorder.camera;

/**
 * Told on the main thread when the requested camera cannot be opened.
 */
public interface OnCameraFailListener {
    void onCameraFailed(FrameSource.FrameInfo requested);
}
