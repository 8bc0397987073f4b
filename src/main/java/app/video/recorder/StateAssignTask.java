/*
 * Runnable that sets the given recorder as the renderer's recorderListener when run, on the
 * running thread.
 */
package app.video.recorder;

public final class StateAssignTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final VideoRecorder state;

    public StateAssignTask(SurfaceRenderer renderer, VideoRecorder state) {
        this.renderer = renderer;
        this.state = state;
    }

    @Override
    public void run() {
        renderer.recorderListener = state;
    }
}
