package app.video.recorder;

/**
 * Runnable that sets the renderer's recorder listener when run.
 */
final class StateAssignTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final VideoRecorder state;

    StateAssignTask(SurfaceRenderer renderer, VideoRecorder state) {
        this.renderer = renderer;
        this.state = state;
    }

    @Override
    public void run() {
        renderer.recorderListener = state;
    }
}
